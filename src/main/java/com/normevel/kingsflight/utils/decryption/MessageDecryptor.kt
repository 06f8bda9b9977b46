/*
 * Decrypts a message's encrypted fields in place through DecryptionHelper, using the sender id and
 * the message's encryption type for each call. decryptMessage stores the caller's coroutine scope
 * in a shared field, then runs one private helper per field and writes each result back onto the
 * same message. The helpers read that field, so they can only run after decryptMessage has set it.
 * Empty text fields become null, while the route and location objects are changed in place and
 * returned.
 */
package com.normevel.kingsflight.utils.decryption

import com.normevel.kingsflight.model.realms.Message
import com.normevel.kingsflight.model.realms.Place2
import com.normevel.kingsflight.model.realms.Route
import com.normevel.kingsflight.utils.RealmListJoiner
import kotlinx.coroutines.CoroutineScope

class MessageDecryptor(
    private val decryptionHelper: DecryptionHelper,
) {

    /**
     * Reading this before decryptMessage assigns it throws UninitializedPropertyAccessException.
     * Each call overwrites it, so the most recent caller's scope is the one used.
     */
    private lateinit var coroutineScope: CoroutineScope


    private suspend fun decryptContact(message: Message): Route? {

        // A message with no route yields null, so decryptMessage writes null back to the route.
        val contact = message.getRoute() ?: return null
        val userName = contact.getTitle()
        val senderId = message.getFromId()

        contact.getRouteId()?.let { phoneNumber ->
            val decryptedPhoneNumber = this.decryptionHelper.decrypt(coroutineScope, senderId, phoneNumber,  message.getEncryptionType())
            contact.setRouteId(decryptedPhoneNumber)
        }

        // The title stays encrypted on the contact. Only the decrypted copy is split by
        // RealmListJoiner and stored as points.
        if(userName != null){
            val decryptedNickName =  this.decryptionHelper.decrypt(coroutineScope, message.getFromId(), userName, message.getEncryptionType())
            val points = RealmListJoiner.getJoiner().splitPoints(decryptedNickName)
            contact.setPoints(points)
        }

        return contact
    }


    private suspend fun decryptText(message: Message): String? {

        val messageText = message.getContent()

        // A null or empty content returns null, so decryptMessage replaces an empty string with
        // null.
        if(messageText.isNullOrEmpty()){
            return null
        }

        return this.decryptionHelper.decrypt(this.coroutineScope, message.getFromId(), messageText, message.getEncryptionType())
    }

    private suspend fun decryptLocation(message: Message): Place2? {

        val location = message.getLocation() ?: return null

        val senderId = message.getFromId()

        // Name and address are decrypted only when non-empty. Latitude and longitude are decrypted
        // whenever present.
        if(!location.getName().isNullOrEmpty()){
            val decryptedName = this.decryptionHelper.decrypt(this.coroutineScope, senderId, location.getName(), message.getEncryptionType())
            location.setName(decryptedName)
        }

        if(!location.getAddress().isNullOrEmpty()){
            val decryptedAddress = this.decryptionHelper.decrypt(this.coroutineScope, senderId, location.getAddress(), message.getEncryptionType())
            location.setAddress(decryptedAddress)
        }

        if(location.getLatText() != null){
            val decryptedLat = this.decryptionHelper.decrypt(this.coroutineScope, senderId, location.getLatText()!!, message.getEncryptionType())
            location.setLatText(decryptedLat)
            location.setLat(decryptedLat.toDouble())
        }

        if(location.getLngText() != null){
            val decryptedLng = this.decryptionHelper.decrypt(this.coroutineScope, senderId, location.getLngText()!!, message.getEncryptionType())
            location.setLngText(decryptedLng)
            location.setLng(decryptedLng.toDouble())
        }

        return location
    }

    private suspend fun decryptPartialText(message: Message): String? {

        val partialText = message.getPartialText()

        if(partialText.isNullOrEmpty()){
            return null
        }

        return this.decryptionHelper.decrypt(this.coroutineScope, message.getFromId(), partialText, message.getEncryptionType())
    }

    private suspend fun decryptThumb(message: Message): String? {

        val thumb = message.getThumb()

        if(thumb.isNullOrEmpty()){
            return null
        }

        return this.decryptionHelper.decrypt(this.coroutineScope, message.getFromId(), thumb, message.getEncryptionType())
    }


    suspend fun decryptMessage(message: Message, coroutineScope: CoroutineScope): Message{

        // This must come first because every helper below reads the field.
        this.coroutineScope = coroutineScope

        // Each helper reads its field before the matching setter overwrites it, so every field is
        // decrypted once per call.
        message.setContent(decryptText(message))
        message.setThumb(decryptThumb(message))
        message.setRoute(decryptContact(message))
        message.setLocation(decryptLocation(message))
        message.setPartialText(decryptPartialText(message))

        return message
    }

}
