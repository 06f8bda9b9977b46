/*
 * Answers whether the device runs Android 8.0 (API 26) or later.
 */
package com.normevel.kingsflight.utils;

import android.os.Build;

public final class SdkVersionChecks {
    private SdkVersionChecks() {
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
