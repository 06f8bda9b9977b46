/*
 * For each status, schedules an exact job that deletes it from DataStore one day after its
 * timestamp, passing the status id to DeleteStatusJob through the job's extras.
 */
package com.normevel.kingsflight.job

import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.evernote.android.job.util.support.PersistableBundleCompat
import com.normevel.kingsflight.utils.DataStore

/**
 * Removes each stored status when its 24 hours are over.
 */
object StatusJobScheduler {
    const val TAG = "delete-status"
    private const val DAY = 24 * 60 * 60 * 1000L

    fun scheduleStatus(userId: String?, statusId: String) {
        val status = DataStore.getInstance().getStatusById(statusId)
        // The delay is what is left of the day, at least 1 ms. A status posted 20 h ago leaves 4
        // h; one posted 30 h ago gives -6 h, which is raised to 1 ms so the job runs at once. An
        // unknown status counts from now, giving a full day.
        val delay = ((status?.timestamp ?: System.currentTimeMillis()) + DAY - System.currentTimeMillis()).coerceAtLeast(1)
        JobRequest.Builder(TAG).setExact(delay)
            .setExtras(PersistableBundleCompat().apply { putString("statusId", statusId) })
            .build().schedule()
    }

    class DeleteStatusJob : Job() {
        override fun onRunJob(params: Params): Result {
            DataStore.getInstance().deleteStatus(params.extras.getString("statusId", null))
            return Result.SUCCESS
        }
    }
}
