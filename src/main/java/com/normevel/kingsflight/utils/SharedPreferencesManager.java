/*
 * Reads and writes boolean start-up flags, plus the saved app version, in the preferences from
 * AppSettings.prefs().
 */
package com.normevel.kingsflight.utils;

/**
 * Flags of the start-up work, in the same preferences file as AppSettings.
 */
public final class SharedPreferencesManager {
    private SharedPreferencesManager() {
    }

    private static boolean get(String key) {
        // A missing key reads as false, so on a fresh install every flag counts as not yet done.
        return AppSettings.prefs().getBoolean(key, false);
    }

    private static void put(String key, boolean value) {
        // apply() writes to disk in the background and returns at once, but the next read already
        // sees the new value.
        AppSettings.prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean isAppVersionSaved() {
        return get("appVersionSaved");
    }

    public static int getAppVersion() {
        // 0 means that no version has been stored yet.
        return AppSettings.prefs().getInt("appVersion", 0);
    }

    /**
     * Records that the running version was saved.
     */
    public static void setAppVersionSaved(boolean saved) {
        // Stores the flag and the current version in one edit. The version is written even when
        // saved is false.
        AppSettings.prefs().edit().putBoolean("appVersionSaved", saved)
                .putInt("appVersion", AppVersions.getVersion(MyApp.getAppContext())).apply();
    }

    public static boolean isDeviceIdSaved() {
        return get("deviceIdSaved");
    }

    public static void setDeviceIdSaved(boolean saved) {
        put("deviceIdSaved", saved);
    }

    public static boolean isE2eSetup() {
        return get("e2eSetup");
    }

    public static void setE2eSetup(boolean setup) {
        put("e2eSetup", setup);
    }

    public static boolean isDeletedOldMessages() {
        return get("deletedOldMessages");
    }

    public static void setDeletedOldMessages(boolean deleted) {
        put("deletedOldMessages", deleted);
    }
}
