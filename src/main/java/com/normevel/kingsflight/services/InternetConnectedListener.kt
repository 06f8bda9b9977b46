package com.normevel.kingsflight.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.normevel.kingsflight.job.SetLastSeenJob

/**
 * Before Oreo: runs the last-seen update, which waits for a network.
 */
class InternetConnectedListener : Service() {
    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SetLastSeenJob.schedule(this)
        stopSelf()
        return START_NOT_STICKY
    }
}
