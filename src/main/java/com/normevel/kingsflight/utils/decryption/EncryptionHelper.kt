package com.normevel.kingsflight.utils.decryption

import com.normevel.kingsflight.utils.ethree.EthreeHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Encrypts end to end with E2E; other encryption types leave the text as it is.
 */
class EncryptionHelper {
    suspend fun encrypt(scope: CoroutineScope, recipients: Recipients, text: String, encryptionType: String?): String {
        if (!encryptionType.equals("E2E", ignoreCase = true)) return text
        return recipients.recipients?.let { EthreeHelper.encryptMessage(scope, it, text) }
            ?: EthreeHelper.encryptMessage(scope, recipients.senderId, text)
    }
}
