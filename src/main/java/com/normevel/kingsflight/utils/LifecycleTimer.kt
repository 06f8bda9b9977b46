package com.normevel.kingsflight.utils

import android.os.SystemClock

/**
 * Measures how long a screen was in the foreground.
 */
class LifecycleTimer {
    private var startedAt = SystemClock.elapsedRealtime()
    var elapsed = 0L
        private set

    fun pause() {
        elapsed += SystemClock.elapsedRealtime() - startedAt
        startedAt = SystemClock.elapsedRealtime()
    }
}
