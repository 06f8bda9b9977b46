/*
 * Keeps one E3Kit client for the app and creates it lazily. initialize hands back a deferred that
 * an IO coroutine completes with the stored client, building the client first if none exists. The
 * client gets its JWTs through a callback that calls a Firebase callable function and blocks until
 * the answer arrives.
 */
package com.normevel.kingsflight.utils.ethree

import com.normevel.kingsflight.utils.MyApp
import com.normevel.kingsflight.utils.v2.ChatRepository
import com.google.android.gms.tasks.Tasks
import com.google.firebase.functions.FirebaseFunctions
import com.virgilsecurity.android.common.callback.OnGetTokenCallback
import com.virgilsecurity.android.ethree.interaction.EThree
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object EthreeInstance {
    var ethree: EThree? = null

    @Synchronized
    fun initialize(
        scope: CoroutineScope = GlobalScope,
        identity: String =  ChatRepository.getCurrentUserIdentity())
    : CompletableDeferred<EThree>{
        val ethreeInitialisation = CompletableDeferred<EThree>()
        scope.launch(Dispatchers.IO) {
            // one client for calls that start at once
            synchronized(this@EthreeInstance) {
                // Once set, the stored client is returned whatever identity is passed.
                if (ethree != null){
                    ethreeInitialisation.complete(ethree!!)
                    return@launch
                }
                ethree = EThree(identity, object : OnGetTokenCallback{
                    // Fetches a Virgil JWT from the backend callable function
                    override fun onGetToken(): String {
                        val getTokenTask = FirebaseFunctions
                            .getInstance()
                            .getHttpsCallable("getVirgilJwt")
                            .call()
                        // Blocks the current thread until the callable finishes; a failed call
                        // throws out of onGetToken.
                        val result = Tasks.await(getTokenTask)
                        val tokenMap =
                            result.data as Map<String, String>
                        return tokenMap["token"]!!
                    }
                }, MyApp.getAppContext())
                ethreeInitialisation.complete(ethree!!)
            }
        }
        return ethreeInitialisation
    }
}
