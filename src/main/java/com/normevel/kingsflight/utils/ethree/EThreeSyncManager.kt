package com.normevel.kingsflight.utils.ethree

import com.normevel.kingsflight.extensions.CompletableExtensionsKt
import com.virgilsecurity.android.ethree.interaction.EThree
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object EThreeSyncManager {
    /**
     * Registers the user's card, so that others can encrypt for this user. A user already
     * registered gets EThreeException(USER_IS_ALREADY_REGISTERED).
     */
    suspend fun startSync(ethree: EThree, scope: CoroutineScope) {
        suspendCoroutineUninterceptedOrReturn<Unit> {
            CompletableExtensionsKt.awaitCompletable(ethree.register(), scope, it)
        }
    }
}
