/*
 * Reads the installed app's versionCode from the package manager and returns 0 when the app's own
 * package info cannot be found.
 */
package com.normevel.kingsflight.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersions {
    private AppVersions() {
    }

    /**
     * @return the app's version code
     */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
