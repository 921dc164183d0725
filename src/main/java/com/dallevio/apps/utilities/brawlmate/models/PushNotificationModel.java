package com.dallevio.apps.utilities.brawlmate.models;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Push notification helpers.
 */
public class PushNotificationModel {

    /**
     * Clears the app's notifications, and with them the launcher badge they set.
     */
    public static void CleanBadges(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
