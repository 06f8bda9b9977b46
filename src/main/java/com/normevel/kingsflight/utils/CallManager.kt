package com.normevel.kingsflight.utils

import com.normevel.kingsflight.extensions.awaitTask
import com.normevel.kingsflight.model.constants.MessageStat
import com.normevel.kingsflight.model.realms.Message
import com.normevel.kingsflight.utils.decryption.EncryptionHelper
import com.normevel.kingsflight.utils.decryption.MessageEncryptor
import kotlinx.coroutines.CoroutineScope

/**
 * Sends stored messages: each is encrypted and written to its receivers' messages.
 */
class CallManager {

    interface CallStateListener {
        fun onSyncResult(success: Boolean)
    }

    companion object {
        private var encryptor: MessageEncryptor? = null

        private fun encryptor() = encryptor ?: MessageEncryptor(EncryptionHelper()).also { encryptor = it }

        @JvmStatic
        fun release() {
            encryptor = null
        }
    }

    /**
     * Sends the message; the stored one is marked sent, and the listener told whether it worked.
     */
    suspend fun handleMessage(message: Message, scope: CoroutineScope, listener: CallStateListener?) {
        val success = try {
            val outgoing = encryptor().encryptMessage(message.copy(), scope)
            // sent as their encrypted texts only (latText, lngText, title), which MessageDecryptor reads back
            outgoing.location?.run { lat = 0.0; lng = 0.0 }
            outgoing.contact?.setPoints(emptyList())
            val receivers = outgoing.recipients?.takeIf { it.isNotEmpty() } ?: listOf(outgoing.toId)
            FirebaseRefs.userMessages.updateChildren(receivers.associate { "$it/${outgoing.messageId}" to outgoing }).awaitTask()
            message.state = MessageStat.SENT
            DataStore.getInstance().save(message)
            true
        } catch (e: Exception) {
            false
        }
        listener?.onSyncResult(success)
    }

    /**
     * Sends a reply written in a notification.
     */
    suspend fun handleReply(message: Message, scope: CoroutineScope, listener: CallStateListener) =
        handleMessage(message, scope, listener)
}
