/*
 * Registers two high-importance notification channels, one for messages and one for calls, whose
 * ids are used when notifications are posted.
 */
package com.normevel.kingsflight.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.normevel.kingsflight.R;

public final class NotificationHelper {
    public static final String MESSAGES_CHANNEL = "messages";
    public static final String CALLS_CHANNEL = "calls";

    private NotificationHelper() {
    }

    /**
     * Creates the notification channels that Oreo and later require.
     */
    public static void createChannels(Context context) {
        // NotificationChannel exists only from API 26, so callers must check the version first,
        // for example with SdkVersionChecks.isOreoOrLater.
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists adds no duplicate and only updates its name,
        // so repeated calls do no harm.
        manager.createNotificationChannel(new NotificationChannel(MESSAGES_CHANNEL,
                context.getString(R.string.messages), NotificationManager.IMPORTANCE_HIGH));
        manager.createNotificationChannel(new NotificationChannel(CALLS_CHANNEL,
                context.getString(R.string.calls), NotificationManager.IMPORTANCE_HIGH));
    }
}
