/*
 * Maps each scheduling tag to a fresh job instance for the job library. A tag not listed gets
 * null, so this creator runs no job for it.
 */
package com.normevel.kingsflight.job

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

/**
 * Makes the app's jobs by their tags.
 */
class SyncJob : JobCreator {
    override fun create(tag: String): Job? = when (tag) {
        SaveTokenJob.TAG -> SaveTokenJob()
        SetLastSeenJob.TAG -> SetLastSeenJob()
        StatusJobScheduler.TAG -> StatusJobScheduler.DeleteStatusJob()
        BackgroundJobs.SYNC_CONTACTS_TAG -> BackgroundJobs.SyncContactsJob()
        else -> null
    }
}
