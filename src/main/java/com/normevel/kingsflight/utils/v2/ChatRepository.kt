package com.normevel.kingsflight.utils.v2

import android.content.Context
import android.net.Uri
import app.common.core.models.PhotoUrls
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.normevel.kingsflight.extensions.FirebaseExtensionsKt
import com.normevel.kingsflight.extensions.awaitTask
import com.normevel.kingsflight.extensions.setValueOf
import com.normevel.kingsflight.model.constants.MessageStat
import com.normevel.kingsflight.model.realms.User
import com.normevel.kingsflight.utils.AppSettings
import com.normevel.kingsflight.utils.DataStore
import com.normevel.kingsflight.utils.FirebaseRefs
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

/**
 * The signed-in user's data in the database: the profile, its photo, and message states.
 */
class ChatRepository {

    companion object {
        @JvmField
        val adminRoleChecker = AdminRoleChecker()

        @JvmStatic
        fun getCurrentUserId(): String? = AppSettings.getMyUid()

        @JvmStatic
        fun getCurrentUserIdentity(): String = getCurrentUserId() ?: ""

        @JvmStatic
        fun isReady(): Boolean = AppSettings.isSignedIn() && getCurrentUserId() != null

        /**
         * Uploads the file to storage under the path and returns its download url.
         */
        @JvmStatic
        fun uploadPhoto(path: String, storagePath: String): Single<String> {
            val ref = FirebaseStorage.getInstance().getReference(storagePath)
            return FirebaseExtensionsKt.putFileOf(ref, Uri.fromFile(File(path)))
                .flatMap { FirebaseExtensionsKt.getDownloadUrlOf(ref).toSingle() }
                .map { it.toString() }
        }
    }

    /**
     * Stores the signed-in user in the database and locally.
     */
    suspend fun saveUser(userId: String) {
        val phone = FirebaseAuth.getInstance().currentUser?.phoneNumber
        FirebaseRefs.users.child(userId).updateChildren(mapOf("uid" to userId, "phone" to phone)).awaitTask()
        val dataStore = DataStore.getInstance()
        dataStore.save(dataStore.getUser(userId) ?: User(userId, null, phone))
    }

    private fun photoRef(uid: String, isGroup: Boolean) =
        if (isGroup) FirebaseRefs.groups.child(uid).child("info").child("photo")
        else FirebaseRefs.users.child(uid).child("photo")

    /**
     * @return the url of the user's or group's photo; empty where none is stored
     */
    fun fetchPhotoUrl(uid: String, localPhoto: String?, isGroup: Boolean): Maybe<String> =
        FirebaseExtensionsKt.observeSingleValueEvent(photoRef(uid, isGroup))
            .filter { it.value is String }
            .map { it.value as String }

    /**
     * @return the user's photo url and thumb, again on each change
     */
    fun observeUserPhoto(user: User): Observable<PhotoUrls> =
        FirebaseExtensionsKt.observeValueEvent(FirebaseRefs.users.child(user.uid))
            .map { PhotoUrls(it.child("photo").value as String?, it.child("thumbImg").value as String?) }

    /**
     * Uploads the file as the signed-in user's photo and stores its url.
     */
    fun updateProfilePhoto(path: String): Single<Unit> {
        val uid = getCurrentUserId()!!
        return uploadPhoto(path, "users/$uid/photo.jpg").flatMap { url ->
            FirebaseRefs.users.child(uid).child("photo").setValueOf(url).toSingle {
                DataStore.getInstance().getUser(uid)?.let {
                    it.photo = url
                    it.userLocalPhoto = path
                    DataStore.getInstance().save(it)
                }
            }
        }
    }

    /**
     * Writes the state that this user's device reached for a received message.
     */
    fun setMessageState(myUid: String, messageId: String, state: Int, isGroup: Boolean): Completable {
        val ref = FirebaseRefs.messageStat.child(messageId)
        return (if (isGroup) ref.child(myUid) else ref).setValueOf(state)
    }

    /**
     * Marks a voice message as listened to, here and for its sender.
     */
    fun setVoiceMessageState(myUid: String, messageId: String): Completable =
        FirebaseRefs.voiceMessageStat.child(messageId).child(myUid).setValueOf(true).doOnComplete {
            DataStore.getInstance().findMessage(messageId, null)?.let {
                it.playStatus = MessageStat.VOICE_LISTENED
                DataStore.getInstance().save(it)
            }
        }

    /**
     * Marks the chat's received messages as read, here and for their senders.
     */
    fun markChatAsRead(context: Context, chatId: String?) {
        val myUid = getCurrentUserId() ?: return
        for (message in DataStore.getInstance().getMessages(chatId).filter { !it.isSeen && it.fromId != myUid }) {
            message.isSeen = true
            DataStore.getInstance().save(message)
            setMessageState(myUid, message.messageId, MessageStat.READ, false).subscribe({ }, { })
        }
    }
}
