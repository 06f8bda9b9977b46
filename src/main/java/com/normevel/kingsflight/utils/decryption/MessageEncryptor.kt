/*
 * Encrypts a Message's content, thumbnail, contact and location before it is returned. Every field
 * goes through EncryptionHelper.encrypt with the same Recipients and the message's encryptionType.
 * The contact and location objects are changed in place. encryptMessage is the only public entry,
 * and it must set the shared coroutineScope before any private helper reads it. Content is
 * encrypted first but written back last, because encryptContentHalf needs the plaintext.
 */
package com.normevel.kingsflight.utils.decryption

import com.normevel.kingsflight.model.realms.Message
import com.normevel.kingsflight.model.realms.Place2
import com.normevel.kingsflight.model.realms.Route
import com.normevel.kingsflight.utils.FirebaseRefs
import com.normevel.kingsflight.utils.RealmListJoiner
import kotlinx.coroutines.CoroutineScope

class MessageEncryptor(private val encryptionHelper: EncryptionHelper) {

    /**
     * Assigned on each encryptMessage call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coroutineScope: CoroutineScope

    private suspend fun encryptContact(
        message: Message,
    ): Route? {
        val contact = message.contact ?: return null

        // An empty recipients list is passed as null, so an empty list and a missing list are
        // treated the same.
        val recipients = Recipients(
            message.senderId, if (message.recipients.isNullOrEmpty()) null else message.recipients
        )

        contact.apply {
            // routeId is encrypted only when it is non-null; a null routeId stays null.
            routeId?.let {
                routeId = encryptionHelper.encrypt(
                    coroutineScope, recipients, it, message.encryptionType
                )
            }

            val joinedPoints = RealmListJoiner.join(points)

            // nothing more to encrypt when the joined list is blank
            if (joinedPoints.isNullOrBlank()) return@apply

            // The encrypted joined points are stored in title, while points itself is left
            // unchanged.
            title = encryptionHelper.encrypt(
                coroutineScope, recipients, joinedPoints, message.encryptionType
            )
        }

        return contact
    }

    private suspend fun encryptContent(
        message: Message,
    ): String? {
        val content = message.content
        if (content.isNullOrEmpty()) return null

        val recipients = Recipients(
            message.senderId, if (message.recipients.isNullOrEmpty()) null else message.recipients
        )

        return encryptionHelper.encrypt(coroutineScope, recipients, content, message.encryptionType)
    }

    private suspend fun encryptLocation(message: Message): Place2? {
        val location = message.location ?: return null

        val recipients = Recipients(
            message.senderId, if (message.recipients.isNullOrEmpty()) null else message.recipients
        )

        location.apply {
            // name and address are encrypted only when non-empty, so null or empty values are kept
            // as they are.
            if (!name.isNullOrEmpty()) {
                name = encryptionHelper.encrypt(
                    coroutineScope, recipients, name, message.encryptionType
                )
            }

            if (!address.isNullOrEmpty()) {
                address = encryptionHelper.encrypt(
                    coroutineScope, recipients, address, message.encryptionType
                )
            }

            // lat and lng are always encrypted as their toString text into latText and lngText;
            // the numeric fields themselves are not changed.
            latText = encryptionHelper.encrypt(
                coroutineScope, recipients, lat.toString(), message.encryptionType
            )

            lngText = encryptionHelper.encrypt(
                coroutineScope, recipients, lng.toString(), message.encryptionType
            )
        }

        return location
    }

    private suspend fun encryptContentHalf(
        message: Message,
    ): String? {
        val content = message.content
        if (content.isNullOrEmpty()) return null

        // For content "abcdefghi" (9 chars), 9 / 2 = 4, so "abcd" is encrypted.
        val firstHalf = content.take(content.length / 2)

        val recipients = Recipients(
            message.senderId, if (message.recipients.isNullOrEmpty()) null else message.recipients
        )

        return encryptionHelper.encrypt(coroutineScope, recipients, firstHalf, message.encryptionType)
    }

    private suspend fun encryptThumbnail(
        message: Message,
    ): String? {
        val thumb = message.thumbnail
        if (thumb.isNullOrEmpty()) return null

        val recipients = Recipients(
            message.senderId, if (message.recipients.isNullOrEmpty()) null else message.recipients
        )

        return encryptionHelper.encrypt(coroutineScope, recipients, thumb, message.encryptionType)
    }

    suspend fun encryptMessage(
        message: Message,
        coroutineScope: CoroutineScope
    ): Message {

        this.coroutineScope = coroutineScope

        // Held in a local rather than assigned, so message.content keeps its plaintext for
        // encryptContentHalf below.
        val encryptedContent = encryptContent(message)

        message.encryptedThumbnail = encryptThumbnail(message)

        // Each helper returns null when its source field is absent, so these assignments leave
        // missing fields missing.
        message.contact = encryptContact(message)

        message.location = encryptLocation(message)

        // large content additionally gets its first half encrypted on its own
        if (message.isLargeContent
                && encryptedContent != null
                && encryptedContent.length > FirebaseRefs.MAX_CONTENT_LENGTH
            ) {
            // The length test above checks the encrypted length, but this call encrypts the first
            // half of the still-plaintext content.
            message.encryptedContentHalf = encryptContentHalf(message)
        }

        // Null when the original content was null or empty.
        message.content = encryptedContent

        return message
    }
}
