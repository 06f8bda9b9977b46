package com.normevel.kingsflight.utils.update

import android.content.Context
import com.normevel.kingsflight.extensions.FirebaseExtensionsKt
import com.normevel.kingsflight.utils.AppVersions
import com.normevel.kingsflight.utils.FirebaseRefs
import io.reactivex.Maybe

class UpdateChecker(private val context: Context) {
    /**
     * @return whether this version is older than the minimum version in the database
     */
    fun check(): Maybe<Boolean> = FirebaseExtensionsKt.observeSingleValueEvent(FirebaseRefs.minimumVersion)
        .map { ((it.value as? Number)?.toInt() ?: 0) > AppVersions.getVersion(context) }
        .defaultIfEmpty(false)
}
