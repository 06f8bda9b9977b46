/*
 * Keeps each group as a user record whose uid is the group id, with a Group holding member and
 * admin uids. A photo change is uploaded, written to the group's info and then copied into the
 * stored record. A group event either edits the stored admin list or falls back to reading the
 * whole group from the database and saving it again.
 */
package com.normevel.kingsflight.utils.v2

import com.normevel.kingsflight.extensions.FirebaseExtensionsKt
import com.normevel.kingsflight.extensions.setValueOf
import com.normevel.kingsflight.model.realms.Group
import com.normevel.kingsflight.model.realms.GroupEvent
import com.normevel.kingsflight.model.realms.User
import com.normevel.kingsflight.utils.DataStore
import com.normevel.kingsflight.utils.FirebaseRefs
import io.reactivex.Completable
import io.realm.RealmList

/**
 * Groups in the database (groups/<id>: info, users, admins) and their local copies.
 */
class GroupRepository {

    /**
     * Uploads the file as the group's photo and stores its url.
     */
    fun updateGroupPhoto(path: String, groupId: String): Completable =
        ChatRepository.uploadPhoto(path, "groups/$groupId/photo.jpg").flatMapCompletable { url ->
            FirebaseRefs.groups.child(groupId).child("info").child("photo").setValueOf(url).doOnComplete {
                // Runs only after the database write completes, and a group with no stored record
                // is left alone here.
                DataStore.getInstance().getUser(groupId)?.let {
                    it.photo = url
                    it.userLocalPhoto = path
                    DataStore.getInstance().save(it)
                }
            }
        }

    /**
     * Applies the event to the stored group: admin changes locally, anything else by reading the
     * group again.
     */
    fun updateGroup(groupId: String, event: GroupEvent): Completable {
        // The stored group is looked up when this method is called, not when the Completable is
        // subscribed. If none is stored, the whole group is read instead.
        val group = DataStore.getInstance().getUser(groupId)?.group ?: return fetchAndCreateGroup(groupId)
        return when (event.type) {
            GroupEvent.ADMIN_ADDED -> Completable.fromAction {
                // The contains check keeps an admin uid from being listed twice if the same event
                // arrives again.
                if (!group.adminsUids.contains(event.contextEnd)) group.adminsUids.add(event.contextEnd)
            }
            GroupEvent.ADMIN_REMOVED -> Completable.fromAction { group.adminsUids.remove(event.contextEnd) }
            else -> fetchAndCreateGroup(groupId)
        }
    }

    /**
     * Reads the group from the database and stores it.
     */
    fun fetchAndCreateGroup(groupId: String): Completable =
        FirebaseExtensionsKt.observeSingleValueEvent(FirebaseRefs.groups.child(groupId))
            .doOnSuccess { snapshot ->
                val info = snapshot.child("info")
                val user = User(groupId, info.child("name").value as String?, null)
                user.photo = info.child("photo").value as String?
                user.thumbImg = info.child("thumbImg").value as String?
                user.isGroupBool = true
                user.group = Group().apply {
                    this.groupId = groupId
                    // Only the child keys under users and admins are kept, as uids; their values
                    // are ignored.
                    usersUids = RealmList<String>().apply { snapshot.child("users").children.forEach { add(it.key) } }
                    adminsUids = RealmList<String>().apply { snapshot.child("admins").children.forEach { add(it.key) } }
                }
                DataStore.getInstance().save(user)
            }.ignoreElement()
}
