/*
 * Runs E3Kit encryption and decryption for the signed-in user as suspend calls. Each function
 * starts an IO coroutine in the caller's scope, gets the shared client from EthreeInstance, looks
 * up the other party's card or cards, and passes the text through the client. The outcome goes
 * into a CompletableDeferred that the caller awaits, so any exception raised on the IO side is
 * rethrown to the caller.
 */
package com.normevel.kingsflight.utils.ethree

import com.normevel.kingsflight.extensions.awaitResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object EthreeHelper {
    suspend fun decryptMessage(scope: CoroutineScope, identity: String, ciphertext: String): String {
        val result = CompletableDeferred<String>()
        scope.launch(Dispatchers.IO){
            try {
                val ethree = EthreeInstance.initialize(this).await()
                val senderCard = ethree.findUser(identity).awaitResult(this)
                // authDecrypt also checks the sender's signature against senderCard, so a message
                // not signed by identity fails here.
                val decryptText = ethree.authDecrypt(ciphertext, senderCard)
                result.complete(decryptText)
            } catch (e: Exception){
                result.completeExceptionally(e)
            }
        }
        return result.await()
    }

    suspend fun encryptMessage(scope: CoroutineScope, identity: String, message: String): String{
        val result = CompletableDeferred<String>()
        scope.launch(Dispatchers.IO){
            try {
                val ethree = EthreeInstance.initialize(this).await()
                val recipientCard = ethree.findUser(identity).awaitResult(this)
                val encryptText = ethree.authEncrypt(message, recipientCard)
                result.complete(encryptText)
            } catch (e: Exception){
                result.completeExceptionally(e)
            }
        }
        return result.await()
    }

    /**
     * This group overload fetches the cards for all identities together and produces one
     * ciphertext that each listed recipient can decrypt.
     */
    suspend fun encryptMessage(scope: CoroutineScope, identities: List<String>, message: String): String{
        val result = CompletableDeferred<String>()
        scope.launch(Dispatchers.IO){
            try {
                val ethree = EthreeInstance.initialize(this).await()
                val recipientCards = ethree.findUsers(identities).awaitResult(this)
                val encryptText = ethree.authEncrypt(message, recipientCards)
                result.complete(encryptText)
            } catch (e: Exception){
                result.completeExceptionally(e)
            }
        }
        return result.await()
    }
}
