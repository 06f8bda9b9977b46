/*
 * Schedules the daily contact sync with the job library and holds the job that runs it. The
 * request is periodic, needs a network connection, and replaces any pending request with the same
 * tag.
 */
package com.normevel.kingsflight.job

import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.normevel.kingsflight.utils.ContactSyncer
import java.util.concurrent.TimeUnit

/**
 * The periodic work: the contacts are synced about once a day.
 */
object BackgroundJobs {
    const val SYNC_CONTACTS_TAG = "sync-contacts"

    @JvmStatic
    fun scheduleAll() {
        JobRequest.Builder(SYNC_CONTACTS_TAG).setPeriodic(TimeUnit.DAYS.toMillis(1))
            .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED).setUpdateCurrent(true).build().schedule()
    }

    class SyncContactsJob : Job() {
        override fun onRunJob(params: Params): Result = try {
            // Blocks the job's worker thread until the sync completes; any error becomes FAILURE
            // rather than a retry.
            ContactSyncer.syncContacts().blockingAwait()
            Result.SUCCESS
        } catch (e: Exception) {
            Result.FAILURE
        }
    }
}
