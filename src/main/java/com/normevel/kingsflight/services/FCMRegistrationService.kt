/*
 * Schedules SaveTokenJob only when AppSettings reports that no token is saved, then stops itself
 * at once. START_NOT_STICKY keeps the system from restarting the service after it is killed.
 */
package com.normevel.kingsflight.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.normevel.kingsflight.job.SaveTokenJob
import com.normevel.kingsflight.utils.AppSettings

/**
 * Before Oreo: saves the messaging token while none is saved.
 */
class FCMRegistrationService : Service() {
    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!AppSettings.isTokenSaved()) SaveTokenJob.schedule(this, null)
        stopSelf()
        return START_NOT_STICKY
    }
}
