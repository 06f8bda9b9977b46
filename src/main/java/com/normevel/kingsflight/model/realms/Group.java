/*
 * A Realm-stored record of a group: its id, plus one list of member user ids and one list of admin
 * user ids. A newly made, unmanaged Group starts with empty lists rather than null; the setters
 * store whatever list they are given.
 */
package com.normevel.kingsflight.model.realms;

import java.io.Serializable;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The group part of a group user: its id, its members and its admins.
 */
public class Group extends RealmObject implements Serializable {
    private String groupId;
    private RealmList<String> usersUids = new RealmList<>();
    private RealmList<String> adminsUids = new RealmList<>();

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public RealmList<String> getUsersUids() {
        return usersUids;
    }

    public void setUsersUids(RealmList<String> usersUids) {
        this.usersUids = usersUids;
    }

    public RealmList<String> getAdminsUids() {
        return adminsUids;
    }

    public void setAdminsUids(RealmList<String> adminsUids) {
        this.adminsUids = adminsUids;
    }
}
