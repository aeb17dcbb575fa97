/*
 * Posts and cancels one notification identified by the tag channelId and the id notificationId, so
 * a new show() replaces the last one and cancelNotification() removes it. Both do nothing unless
 * contextRef holds a live Context, and the weak reference doesn't keep that Context alive.
 */
package com.garnovex.gnss.customwidget;

import android.app.NotificationManager;
import android.content.Context;

import java.lang.ref.WeakReference;

public class NotificationHelper {
    private final String channelId = "XJ";
    private int notificationId = 529;

    private WeakReference<Context> contextRef;
    private String titleText = "";
    private String contentText = "";

    public void cancelNotification() {
        if (contextRef != null && contextRef.get() != null) {
            NotificationManager notificationManager = (NotificationManager) contextRef.get()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Must use the same tag and id as notify in show(), or nothing is cancelled.
            notificationManager.cancel(channelId, notificationId);
        }
    }

    public void show() {
        if (contextRef != null && contextRef.get() != null) {
            Context context = contextRef.get();
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created on every show, named by titleText.
            notificationManager.createNotificationChannel(new android.app.NotificationChannel(channelId, titleText,
                    NotificationManager.IMPORTANCE_DEFAULT));
            notificationManager.notify(channelId, notificationId, new android.app.Notification.Builder(context, channelId)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(titleText)
                    .setContentText(contentText)
                    .build());
        }
    }
}
