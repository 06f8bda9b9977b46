package com.normevel.kingsflight.utils.v2

import com.google.firebase.auth.FirebaseAuth
import com.normevel.kingsflight.utils.AppSettings
import com.normevel.kingsflight.utils.SharedPreferencesManager

/**
 * The signed-in user's roles and session.
 */
class AdminRoleChecker {

    /**
     * @return whether the signed-in user is among a group's admins
     */
    fun isAdmin(adminsUids: List<String>?): Boolean = adminsUids?.contains(uid()) == true

    companion object {
        @JvmStatic
        fun uid(): String = AppSettings.getMyUid()

        /**
         * Ends the session: signs out and clears the flags of this sign-in.
         */
        @JvmStatic
        fun logout() {
            FirebaseAuth.getInstance().signOut()
            AppSettings.setSignedIn(false)
            AppSettings.setRegistered(false)
            SharedPreferencesManager.setDeviceIdSaved(false)
        }
    }
}
