/*
 * Writes call records and state changes to the database through FirebaseRefs, with the signed-in
 * user taken from ChatRepository. createCall starts its write and returns the id at once, while
 * endCall and declineCall return Completables for the caller to subscribe to.
 */
package com.normevel.kingsflight.utils.v2

import com.google.firebase.database.ServerValue
import com.normevel.kingsflight.extensions.FirebaseExtensionsKt
import com.normevel.kingsflight.extensions.setValueOf
import com.normevel.kingsflight.utils.FirebaseRefs
import io.reactivex.Completable

/**
 * Call records: calls/<uid>/<callId> for each side of a call, groupCalls/<groupId>/<callId>.
 */
class CallRepository {

    /**
     * Records a new call from the signed-in user to the other user.
     *
     * @return the call's id
     */
    fun createCall(otherId: String): String {
        val myUid = ChatRepository.getCurrentUserId()!!
        // The push key serves as a unique call id, and the same id is used under both users'
        // nodes.
        val callId = FirebaseRefs.calls.push().key!!
        val record = mapOf("callId" to callId, "fromId" to myUid, "toId" to otherId,
            "state" to "started", "timestamp" to ServerValue.TIMESTAMP)
        // One multi-path update writes both copies together, so neither user gets the record
        // without the other. Its result is not awaited.
        FirebaseRefs.calls.updateChildren(mapOf("$myUid/$callId" to record, "$otherId/$callId" to record))
        return callId
    }

    fun endCall(callId: String, otherId: String, isIncoming: Boolean): Completable {
        val myUid = ChatRepository.getCurrentUserId()
        // Only the state fields change, in both users' copies.
        return FirebaseExtensionsKt.updateChildrenOf(FirebaseRefs.calls, mapOf(
            "$myUid/$callId/state" to "ended", "$otherId/$callId/state" to "ended"))
    }

    fun declineCall(callId: String, groupId: String): Completable =
        FirebaseRefs.groupCalls.child(groupId).child(callId).child("declined")
            .child(ChatRepository.getCurrentUserId()!!).setValueOf(true)
}
