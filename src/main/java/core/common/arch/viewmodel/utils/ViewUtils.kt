/*
 * Turns a one-time database read into a Deferred that a coroutine can await.
 */
package core.common.arch.viewmodel.utils

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

object ViewUtils {
    /**
     * @return the query's current snapshot, once it is read
     */
    fun getSnapshotObservable(query: Query): Deferred<DataSnapshot> {
        val deferred = CompletableDeferred<DataSnapshot>()
        // The listener fires once and is then removed. A cancelled read completes the Deferred
        // with the database exception, so await throws instead of waiting forever.
        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                deferred.complete(snapshot)
            }

            override fun onCancelled(error: DatabaseError) {
                deferred.completeExceptionally(error.toException())
            }
        })
        return deferred
    }
}
