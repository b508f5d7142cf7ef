/*
 * Wraps the system NotificationManager. The constructor makes sure the shared channel exists,
 * notify_normal_singline fills one builder held in mBuilder, and sendNotify builds from it and
 * posts. Calls must come in that order, and each send posts whatever was prepared last.
 */
package com.ixnetor.smyc.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts local notifications. notify_normal_singline prepares a one-line notification, and
 * sendNotify posts it under the given id, replacing an earlier one with the same id.
 */
public class NotifyUtil {
    /**
     * Used both for the channel created in the constructor and for every builder, so all posts
     * land in that one channel.
     */
    private static final String CHANNEL_ID = "message";

    private final Context mContext;
    private final NotificationManager mManager;
    private NotificationCompat.Builder mBuilder;

    public NotifyUtil(Context context) {
        // The builder is made later from this context, so the application context is used rather
        // than the caller's.
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26. Creating one whose id already exists does not reset the
        // importance the user may have set for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * The notification opens pendingIntent when tapped, and is cleared by the tap.
     */
    public void notify_normal_singline(PendingIntent pendingIntent, int smallIcon, String ticker, String title,
                                       String content, boolean sound, boolean vibrate, boolean lights) {
        // Flags are ORed together. Sound and lights give DEFAULT_SOUND | DEFAULT_LIGHTS, that is 1
        // | 4 = 5. From API 26 the channel's settings decide these effects instead.
        int defaults = 0;
        if (sound) defaults |= Notification.DEFAULT_SOUND;
        if (vibrate) defaults |= Notification.DEFAULT_VIBRATE;
        if (lights) defaults |= Notification.DEFAULT_LIGHTS;
        mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
    }

    /**
     * mBuilder is only set by notify_normal_singline, so that call must come first. A second send
     * with the same id replaces the posted notification.
     */
    public void sendNotify(int notifyId) {
        mManager.notify(notifyId, mBuilder.build());
    }
}
