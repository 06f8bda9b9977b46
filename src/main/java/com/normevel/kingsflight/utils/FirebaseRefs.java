/*
 * Holds one reference to the database root and a fixed set of child references built from it once,
 * when the class is first loaded. Callers such as CallRepository, ChatRepository and UpdateChecker
 * take their paths from these constants, so a node's name is set in one place. The class cannot be
 * instantiated.
 */
package com.normevel.kingsflight.utils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The database nodes that the app reads and writes.
 */
public final class FirebaseRefs {
    /** An encrypted content longer than this also carries its first half encrypted on its own. */
    public static final int MAX_CONTENT_LENGTH = 3000;

    /**
     * FirebaseDatabase.getInstance() needs an initialized Firebase app, and this runs at class
     * load, so the first use of any field here must come after initialization.
     */
    private static final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    public static final DatabaseReference users = root.child("users");
    public static final DatabaseReference userData = root.child("userData");
    public static final DatabaseReference deviceIds = root.child("deviceIds");
    public static final DatabaseReference statusRef = root.child("status");
    public static final DatabaseReference textStatusRef = root.child("textStatus");
    public static final DatabaseReference userMessages = root.child("userMessages");
    public static final DatabaseReference deletedMessages = root.child("deletedMessages");
    public static final DatabaseReference newGroups = root.child("newGroups");
    public static final DatabaseReference hasDeletedOldMessages = root.child("hasDeletedOldMessages");
    public static final DatabaseReference messageStat = root.child("messageStat");
    public static final DatabaseReference voiceMessageStat = root.child("voiceMessageStat");
    public static final DatabaseReference groups = root.child("groups");
    public static final DatabaseReference groupEvents = root.child("groupEvents");
    public static final DatabaseReference calls = root.child("calls");
    public static final DatabaseReference groupCalls = root.child("groupCalls");
    /**
     * UpdateChecker reads this value and compares it with the running app's version number.
     */
    public static final DatabaseReference minimumVersion = root.child("minimumVersion");

    private FirebaseRefs() {
    }
}
