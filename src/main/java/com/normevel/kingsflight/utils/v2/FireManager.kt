package com.normevel.kingsflight.utils.v2

import com.normevel.kingsflight.extensions.awaitTask
import com.normevel.kingsflight.utils.AppSettings
import com.normevel.kingsflight.utils.DeviceIdProvider
import com.normevel.kingsflight.utils.FirebaseRefs

class FireManager {
    companion object {
        @JvmStatic
        val uid: String
            get() = AppSettings.getMyUid()
    }

    /**
     * Stores this device as the user's device; another device that sees it signs out.
     */
    suspend fun registerDevice(userId: String) {
        FirebaseRefs.deviceIds.child(userId).setValue(DeviceIdProvider.id).awaitTask()
    }
}
