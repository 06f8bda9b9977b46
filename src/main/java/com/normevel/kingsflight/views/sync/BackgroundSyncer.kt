/*
 * Listens on this user's incoming message list and handles each entry in its own coroutine:
 * decrypt, save locally with its chat and received state, write a received status, then delete the
 * entry. Without a signed-in uid nothing is listened to. Changes, removals and listener errors are
 * ignored, so the delete after a handled message triggers nothing further.
 */
package com.normevel.kingsflight.views.sync

import android.content.Context
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.normevel.kingsflight.model.constants.MessageStat
import com.normevel.kingsflight.model.constants.MessageType
import com.normevel.kingsflight.model.realms.Message
import com.normevel.kingsflight.utils.AppSettings
import com.normevel.kingsflight.utils.DataStore
import com.normevel.kingsflight.utils.FirebaseRefs
import com.normevel.kingsflight.utils.decryption.DecryptionHelper
import com.normevel.kingsflight.utils.decryption.MessageDecryptor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Receives this user's new messages: each is decrypted, stored in its chat, marked received for
 * its sender and taken off the database.
 */
class BackgroundSyncer(context: Context) {
    private val decryptor = MessageDecryptor(DecryptionHelper())

    fun start() {
        val myUid = AppSettings.getMyUid() ?: return
        FirebaseRefs.userMessages.child(myUid).addChildEventListener(object : ChildEventListener {
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                // onChildAdded fires for every entry already present when the listener attaches
                // and for each one added later. Entries that do not map to a Message are skipped.
                val message = snapshot.getValue(Message::class.java) ?: return
                GlobalScope.launch {
                    try {
                        receive(decryptor.decryptMessage(message, this), myUid)
                        snapshot.ref.removeValue()
                    } catch (e: Exception) {
                        // kept in the database, to try again on the next start
                    }
                }
            }

            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {}
            override fun onChildRemoved(snapshot: DataSnapshot) {}
            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}
            override fun onCancelled(error: DatabaseError) {}
        })
    }

    private fun receive(message: Message, myUid: String) {
        val group = DataStore.getInstance().getUser(message.toId)?.takeIf { it.isGroupBool }
        // A message sent to a locally stored group goes into the group's chat; any other message
        // goes into the chat named after its sender.
        message.chatId = group?.uid ?: message.fromId
        message.type = MessageType.toReceived(message.type)
        message.state = MessageStat.RECEIVED
        DataStore.getInstance().save(message)
        // A group message gets one status per member under the message id, so this user's write
        // leaves the other members' statuses alone. A direct message has a single status.
        FirebaseRefs.messageStat.child(message.messageId).let { if (group != null) it.child(myUid) else it }
            .setValue(MessageStat.RECEIVED)
    }
}
