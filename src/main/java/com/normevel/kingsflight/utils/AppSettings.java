/*
 * Reads and writes app flags and times in the private "settings" preferences file through static
 * methods. prefs() opens the file on first use, taking MyApp's context when init has not run, so
 * callers need no setup step. put writes with apply, which saves to disk in the background; later
 * reads in the same process already see the new value. Each getter that reads the file returns
 * false or 0 when its key was never written.
 */
package com.normevel.kingsflight.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * The app's settings and flags, kept in one preferences file that SharedPreferencesManager shares.
 */
public final class AppSettings {
    /**
     * Null until init or the first prefs() call.
     */
    private static SharedPreferences prefs;

    private AppSettings() {
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    static SharedPreferences prefs() {
        if (prefs == null) {
            init(MyApp.getAppContext());
        }
        return prefs;
    }

    private static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * @return the signed-in user's uid, or null
     */
    public static String getMyUid() {
        // Comes from Firebase Auth, not from the preferences file, and is null when nobody is
        // signed in.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : user.getUid();
    }

    public static void setLastStoppedTime(long time) {
        put("lastStoppedTime", time);
    }

    public static void setLastAuthTime(long time) {
        put("lastAuthTime", time);
    }

    public static void setBiometricEnabled(boolean enabled) {
        put("biometricEnabled", enabled);
    }

    public static boolean isBiometricEnabled() {
        return prefs().getBoolean("biometricEnabled", false);
    }

    /**
     * The app lock asks again when the app went to the background after the last authentication.
     */
    public static boolean isLockRequired() {
        // The lock applies when the last stop came at or after the last authentication. With
        // stopped 5000 and auth 4000, 5000 >= 4000 locks; with auth 6000 it does not. With
        // biometrics on and neither time written, 0 >= 0 also locks.
        return isBiometricEnabled() && prefs().getLong("lastStoppedTime", 0) >= prefs().getLong("lastAuthTime", 0);
    }

    public static void setSignedIn(boolean signedIn) {
        put("signedIn", signedIn);
    }

    public static boolean isSignedIn() {
        return prefs().getBoolean("signedIn", false);
    }

    /**
     * Set once the user's card is registered for end-to-end encryption.
     */
    public static void setRegistered(boolean registered) {
        put("registered", registered);
    }

    public static boolean isE2eReady() {
        // isE2eReady and isEncryptionEnabled both return this one "registered" flag.
        return prefs().getBoolean("registered", false);
    }

    public static boolean isEncryptionEnabled() {
        return isE2eReady();
    }

    public static void setTokenSaved(boolean saved) {
        put("tokenSaved", saved);
    }

    public static boolean isTokenSaved() {
        return prefs().getBoolean("tokenSaved", false);
    }

    public static void setContactsSynced(boolean synced) {
        put("contactsSynced", synced);
    }

    public static boolean isContactsSynced() {
        return prefs().getBoolean("contactsSynced", false);
    }

    public static boolean needsContactSync() {
        return prefs().getBoolean("needsContactSync", false);
    }

    public static boolean isDeviceIdSaved() {
        return SharedPreferencesManager.isDeviceIdSaved();
    }

    public static void setMainActive(boolean active) {
        put("mainActive", active);
    }
}
