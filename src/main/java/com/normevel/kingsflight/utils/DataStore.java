/*
 * Wraps Realm queries and writes for users, messages and statuses behind one lazily created
 * instance. Every method opens the default Realm on the calling thread, so returned objects and
 * RealmResults belong to that thread's Realm. Writes run in executeTransaction. save upserts by
 * primary key, which User, Message and Status declare.
 */
package com.normevel.kingsflight.utils;

import com.normevel.kingsflight.model.constants.MessageType;
import com.normevel.kingsflight.model.realms.Message;
import com.normevel.kingsflight.model.realms.Status;
import com.normevel.kingsflight.model.realms.User;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * The app's local store of users, messages and statuses.
 */
public class DataStore {
    private static DataStore instance;

    public static synchronized DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    private Realm realm() {
        return Realm.getDefaultInstance();
    }

    /**
     * copyToRealmOrUpdate replaces any stored object with the same primary key and copies linked
     * objects, such as a message's location, along with it.
     */
    public void save(RealmObject object) {
        realm().executeTransaction(realm -> realm.copyToRealmOrUpdate(object));
    }

    /**
     * @return the users that are not groups, the signed-in user among them
     */
    public RealmResults<User> getUsers() {
        return realm().where(User.class).equalTo("isGroup", false).findAll();
    }

    public User getUser(String uid) {
        return uid == null ? null : realm().where(User.class).equalTo("uid", uid).findFirst();
    }

    public RealmResults<User> getContacts() {
        return realm().where(User.class).equalTo("isStoredInContacts", true).sort("userName", Sort.ASCENDING).findAll();
    }

    public RealmResults<User> searchContacts(String query, boolean includeGroups) {
        if (includeGroups) {
            return realm().where(User.class).contains("userName", query.trim(), Case.INSENSITIVE).findAll();
        }
        return realm().where(User.class).equalTo("isStoredInContacts", true)
                .contains("userName", query.trim(), Case.INSENSITIVE).findAll();
    }

    /**
     * @return the users and groups that have messages
     */
    public RealmResults<User> getChats() {
        Set<String> chatIds = new LinkedHashSet<>();
        for (Message message : realm().where(Message.class).findAll()) {
            chatIds.add(message.getChatId());
        }
        // The set holds each chatId once, however many messages a chat has. Only users whose uid
        // is among those ids are returned, so a chatId with no matching user adds nothing.
        return realm().where(User.class).in("uid", chatIds.toArray(new String[0])).findAll();
    }

    public Message findMessage(String messageId, String chatId) {
        if (messageId == null) {
            return null;
        }
        Message message = realm().where(Message.class).equalTo("messageId", messageId).findFirst();
        // A null chatId matches any chat; otherwise it must equal the stored one. Message m1
        // stored under chat a but requested with chat b gives null.
        return message == null || (chatId != null && !chatId.equals(message.getChatId())) ? null : message;
    }

    public RealmResults<Message> getMessages(String chatId) {
        return realm().where(Message.class).equalTo("chatId", chatId).sort("timestamp", Sort.ASCENDING).findAll();
    }

    /**
     * @return the image messages of the chat with this user
     */
    public List<Message> getMessagesForUser(String uid) {
        return realm().where(Message.class).equalTo("chatId", uid)
                .in("type", new Integer[]{MessageType.SENT_IMAGE, MessageType.RECEIVED_IMAGE})
                .sort("timestamp", Sort.ASCENDING).findAll();
    }

    public void deleteMessage(Message message) {
        // The message must be a managed object from this thread's default Realm.
        realm().executeTransaction(realm -> message.deleteFromRealm());
    }

    public Status getStatusById(String statusId) {
        return statusId == null ? null : realm().where(Status.class).equalTo("statusId", statusId).findFirst();
    }

    public void saveStatus(String userId, Status status) {
        status.setUserId(userId);
        save(status);
    }

    /**
     * Keeps only the statuses with these ids: the others have expired or were deleted.
     */
    public void saveStatusIds(List<String> statusIds) {
        realm().executeTransaction(realm -> {
            for (Status status : realm.where(Status.class).findAll()) {
                // Deletes every stored status whose id is not in the list and adds none, so an
                // empty list deletes all statuses.
                if (!statusIds.contains(status.getStatusId())) {
                    status.deleteFromRealm();
                }
            }
        });
    }

    public RealmResults<Status> getStatuses() {
        return realm().where(Status.class).sort("timestamp", Sort.DESCENDING).findAll();
    }

    public void deleteStatus(String statusId) {
        Status status = getStatusById(statusId);
        if (status != null) {
            realm().executeTransaction(realm -> status.deleteFromRealm());
        }
    }

    /**
     * @return whether another user than this one signed in before; the uid is remembered
     */
    public boolean isUserChanged(String uid) {
        String last = AppSettings.prefs().getString("lastUid", null);
        AppSettings.prefs().edit().putString("lastUid", uid).apply();
        // The previous uid is read before the new one is written. The very first call returns
        // false, and so does a repeat of the same uid. A different uid returns true once; the next
        // call with it returns false.
        return last != null && !last.equals(uid);
    }

    public void clear() {
        // deleteAll empties every Realm class, messages and statuses as well as users.
        realm().executeTransaction(Realm::deleteAll);
    }
}
