/*
 * A one-off job that writes lastSeen under the signed-in user within about a minute once a network
 * is present; SyncJob creates it from its tag.
 */
package com.normevel.kingsflight.job

import android.content.Context
import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.google.android.gms.tasks.Tasks
import com.google.firebase.database.ServerValue
import com.normevel.kingsflight.utils.AppSettings
import com.normevel.kingsflight.utils.FirebaseRefs

/**
 * Writes the time that the user was last seen under the user.
 */
class SetLastSeenJob : Job() {
    companion object {
        const val TAG = "set-last-seen"

        @JvmStatic
        fun schedule(context: Context) {
            JobRequest.Builder(TAG).setExecutionWindow(1, 60_000)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED).setUpdateCurrent(true).build().schedule()
        }
    }

    override fun onRunJob(params: Params): Result {
        // Without a signed-in user the job fails and is not retried.
        val uid = AppSettings.getMyUid() ?: return Result.FAILURE
        return try {
            // ServerValue.TIMESTAMP makes the database fill in its own time, so the device clock
            // does not matter. A failed write reschedules the job.
            Tasks.await(FirebaseRefs.users.child(uid).child("lastSeen").setValue(ServerValue.TIMESTAMP))
            Result.SUCCESS
        } catch (e: Exception) {
            Result.RESCHEDULE
        }
    }
}
