/*
 * Android background service that takes work as intents and sends each one, by its action string,
 * to the group, call or chat repositories, or to the call manager for incoming messages and
 * replies. Rx subscriptions started here are kept in one CompositeDisposable, and coroutines run
 * in a Main-thread scope backed by a SupervisorJob. onDestroy clears the first and cancels the
 * second, so pending work stops with the service. Every path through onStartCommand returns
 * START_STICKY, and onBind returns null so the service cannot be bound.
 */
package com.normevel.kingsflight.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.normevel.kingsflight.model.realms.GroupEvent
import com.normevel.kingsflight.utils.CallManager
import com.normevel.kingsflight.utils.DataStore
import com.normevel.kingsflight.utils.SdkVersionChecks
import com.normevel.kingsflight.utils.v2.CallRepository
import com.normevel.kingsflight.utils.v2.ChatRepository
import com.normevel.kingsflight.utils.v2.GroupRepository
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class NetworkService : Service() {
    /**
     * A SupervisorJob keeps one failed coroutine from cancelling its siblings, while cancelling
     * this job in onDestroy still stops every coroutine launched in coroutineScope.
     */
    private val supervisorJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.Main + supervisorJob)
    /**
     * Holds every Rx subscription started by onStartCommand and the two update methods so that
     * onDestroy can dispose them together.
     */
    private val disposables = CompositeDisposable()
    private val chatRepository = ChatRepository()
    private val groupRepository = GroupRepository()
    private val callRepository = CallRepository()
    private val callManager = CallManager()

    companion object {
        // Exposes the private chat repository so that MarkReadCallback, created for reply
        // handling, can mark a chat as read through this service's instance.
        fun getChatRepository(service: NetworkService): ChatRepository = service.chatRepository
    }

    private fun cancelScope() = try {
        supervisorJob.cancel()
    } catch (e: Exception) {
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onDestroy() {
        CallManager.release()
        super.onDestroy()
        // Before Oreo, restart the service so it keeps running; from Oreo on, Android refuses
        // a start from the background
        if (!SdkVersionChecks.isOreoOrLater()) startService(Intent(this, NetworkService::class.java))
        // Clearing disposes each held subscription, so repository calls still in flight no longer
        // deliver results.
        disposables.clear()
        cancelScope()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or one with no action, skips all branches and just returns START_STICKY,
        // which asks Android to recreate the service after it is killed.
        intent?.let {
            if (it.action != null) {
                val chatId = it.getStringExtra("extra-chat-id")

                if (it.action == "intent-action-update-group") {
                    // A group-update intent must carry the event, the group id and the chat id
                    // extras it reads; the `!!` on the event and the group id throws if either is
                    // absent.
                    val event = it.getParcelableExtra<GroupEvent>("extra-group-event")!!
                    val groupId = it.getStringExtra("extra-group-id")

                    disposables.add(
                        groupRepository.updateGroup(groupId!!, event)
                            .subscribe()
                    )
                    return START_STICKY
                }
                // Unlike the other branches this one has no early return: after subscribing it
                // skips the whole else block and reaches the final START_STICKY.
                if (it.action == "intent-action-fetch-and-create-group") {
                    val groupId = it.getStringExtra("extra-group-id")
                    disposables.add(
                        groupRepository.fetchAndCreateGroup(groupId!!)
                            .subscribe()
                    )
                } else {
                    if (it.action == "intent-action-handle-reply") {
                        val receivedMessageId = it.getStringExtra("messageId")
                        val receivedMessage = DataStore.getInstance().findMessage(receivedMessageId, chatId)
                        // A reply to a message that DataStore cannot find is ignored.
                        receivedMessage ?: return START_STICKY

                        // The reply runs in the service's coroutine scope; MarkReadCallback then
                        // marks the chat read once the call manager reports a successful sync.
                        coroutineScope.launch {
                            callManager.handleReply(receivedMessage, coroutineScope, MarkReadCallback(receivedMessage, this@NetworkService))
                        }
                        return START_STICKY
                    }

                    if (it.action == "intent-action-sect-call-ended") {
                        val callId = it.getStringExtra("call-id")
                        val otherId = it.getStringExtra("other-id")
                        val isIncoming = it.getBooleanExtra("is-incoming", false)

                        // The empty error handler swallows any failure from ending the call.
                        disposables.add(
                            callRepository.endCall(callId!!, otherId!!, isIncoming)
                                .subscribe({ }, { })
                        )
                        return START_STICKY
                    } else {
                        if (it.action == "intent-action-sect-call-declined-group") {
                            val callId = it.getStringExtra("call-id")
                            val groupId = it.getStringExtra("extra-group-id")

                            disposables.add(
                                callRepository.declineCall(callId!!, groupId!!)
                                    .subscribe({ }, { })
                            )
                            return START_STICKY
                        }
                    }


                    // Reached only when the action matched none of the branches above; the two
                    // state updates pass the message id along without loading the message.
                    val receivedMessageId = it.getStringExtra("messageId")
                    if (it.action == "intent-action-update-message-state") {
                        val stat = it.getIntExtra("stat", 0)
                        val myUid = it.getStringExtra("my_uid")
                        updateMessageState(receivedMessageId, myUid, chatId, stat)
                        return START_STICKY
                    } else if (it.action == "intent-action-update-voice-message-state") {
                        val myUid = it.getStringExtra("my_uid")
                        updateVoiceMessageState(receivedMessageId, chatId, myUid)
                        return START_STICKY
                    }


                    // Any other action is treated as an incoming message: it is looked up by id
                    // and chat, ignored if absent, and passed to the call manager with no state
                    // listener.
                    val receivedMessage = DataStore.getInstance().findMessage(receivedMessageId, chatId)
                    receivedMessage ?: return START_STICKY

                    coroutineScope.launch {
                        callManager.handleMessage(receivedMessage, coroutineScope, null)
                    }
                }
            }
        }
        return START_STICKY
    }

    /**
     * Starts the repository update as a fire-and-forget subscription tracked for disposal; myUid
     * and receivedMessageId must be non-null or `!!` throws.
     */
    fun updateMessageState(receivedMessageId: String?, myUid: String?, chatId: String?, stat: Int) {
        disposables.add(
            chatRepository.setMessageState(myUid!!, receivedMessageId!!, stat, false)
                .subscribe()
        )
    }

    fun updateVoiceMessageState(receivedMessageId: String?, chatId: String?, myUid: String?) {
        disposables.add(
            chatRepository.setVoiceMessageState(myUid!!, receivedMessageId!!)
                .subscribe()
        )
    }

}
