package com.normevel.kingsflight.utils

import java.util.UUID

/**
 * This installation's id, made once and kept in the settings.
 */
object DeviceIdProvider {
    val id: String
        get() {
            val prefs = AppSettings.prefs()
            return prefs.getString("deviceId", null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("deviceId", it).apply()
            }
        }
}
