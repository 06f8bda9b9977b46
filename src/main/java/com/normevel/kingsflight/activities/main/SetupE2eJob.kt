/*
 * Marks end-to-end encryption as set up in SharedPreferencesManager; the scope passed in is
 * unused.
 */
package com.normevel.kingsflight.activities.main

import com.normevel.kingsflight.utils.SharedPreferencesManager
import kotlinx.coroutines.CoroutineScope

internal class SetupE2eJob : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SharedPreferencesManager.setE2eSetup(true)
    }
}
