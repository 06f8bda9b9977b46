/*
 * Finishes an activity and drops its task from recent apps: directly on Lollipop and later,
 * otherwise by launching a helper activity that finishes at once.
 */
package com.normevel.kingsflight.extensions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityExtensionsKt {
    public static final void finishAndRemoveFromRecents(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAndRemoveTask();
        } else {
            Intent intent = new Intent(activity, ExitAndRemoveFromRecentAppsDummyActivity.class);
            // CLEAR_TASK needs NEW_TASK and wipes the task the helper starts in, while
            // EXCLUDE_FROM_RECENTS keeps that task off the list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
