/*
 * A one-off job that fetches the current messaging token and writes it as "token" under the
 * signed-in user once a network is present, then marks it saved in AppSettings. SyncJob creates it
 * from its tag.
 */
package com.normevel.kingsflight.job

import android.content.Context
import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.normevel.kingsflight.utils.AppSettings
import com.normevel.kingsflight.utils.FirebaseRefs

/**
 * Writes this device's messaging token under the user, once there is a network.
 */
class SaveTokenJob : Job() {
    companion object {
        const val TAG = "save-token"

        @JvmStatic
        fun schedule(context: Context, token: String?) {
            // The window runs from 1 ms to 60 s; setUpdateCurrent makes repeated calls leave only
            // one pending job.
            JobRequest.Builder(TAG).setExecutionWindow(1, 60_000)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED).setUpdateCurrent(true).build().schedule()
        }
    }

    override fun onRunJob(params: Params): Result {
        // With no signed-in user the job fails and is not retried.
        val uid = AppSettings.getMyUid() ?: return Result.FAILURE
        return try {
            // Tasks.await blocks, which works here because jobs run off the main thread. Any
            // failure, such as no network, asks the library to reschedule.
            val token = Tasks.await(FirebaseMessaging.getInstance().token)
            Tasks.await(FirebaseRefs.users.child(uid).child("token").setValue(token))
            AppSettings.setTokenSaved(true)
            Result.SUCCESS
        } catch (e: Exception) {
            Result.RESCHEDULE
        }
    }
}
