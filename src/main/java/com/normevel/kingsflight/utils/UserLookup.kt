package com.normevel.kingsflight.utils

import com.normevel.kingsflight.model.realms.User

object UserLookup {
    /**
     * @return the stored user who wrote in the group, or null
     */
    fun findUser(uid: String, groupId: String): User? = DataStore.getInstance().getUser(uid)
}
