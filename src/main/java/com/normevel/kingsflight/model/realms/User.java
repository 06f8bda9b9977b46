/*
 * Holds a user, group or broadcast list as a Realm object keyed by uid; the class also implements
 * Serializable. Three flags tell groups, broadcast lists and phone contacts apart, and DataStore
 * filters on them by field name. ContactSyncer.syncContacts sets userName and isStoredInContacts
 * on the users it matches. getProperUserName gives a display name that falls back to the phone
 * number.
 */
package com.normevel.kingsflight.model.realms;

import java.io.Serializable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user, or a group or broadcast list that is shown like one. Contacts are the users found in the
 * phone's contacts.
 */
public class User extends RealmObject implements Serializable {
    /**
     * DataStore.save replaces any stored user with the same uid, and DataStore.getUser looks users
     * up by this value.
     */
    @PrimaryKey
    private String uid;
    private String userName;
    private String phone;
    private String status;
    private String photo;
    private String thumbImg;
    private String userLocalPhoto;
    /**
     * DataStore queries the fields "isGroup" and "isStoredInContacts" by name. Renaming either
     * field breaks those queries, even though the accessors keep their own names.
     */
    private boolean isBroadcast;
    private boolean isGroup;
    private boolean isStoredInContacts;
    private Group group;

    public User() {
    }

    /**
     * Leaves the three flags false and group null.
     */
    public User(String uid, String userName, String phone) {
        this.uid = uid;
        this.userName = userName;
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the name, or the phone number for a user without one
     */
    public String getProperUserName() {
        // An empty name counts as no name: with userName "" the phone is returned, and if phone is
        // also null the result is null.
        return userName == null || userName.isEmpty() ? phone : userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getUserLocalPhoto() {
        return userLocalPhoto;
    }

    public void setUserLocalPhoto(String userLocalPhoto) {
        this.userLocalPhoto = userLocalPhoto;
    }

    public boolean isBroadcastBool() {
        return isBroadcast;
    }

    public void setBroadcastBool(boolean broadcast) {
        isBroadcast = broadcast;
    }

    public boolean isGroupBool() {
        return isGroup;
    }

    public void setGroupBool(boolean group) {
        isGroup = group;
    }

    public boolean isStoredInContacts() {
        return isStoredInContacts;
    }

    public void setStoredInContacts(boolean storedInContacts) {
        isStoredInContacts = storedInContacts;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }
}
