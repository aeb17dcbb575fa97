// Stand-in for the Umeng push SDK: turns a push message into a notification.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, com.umeng.message.a.a_2 msg) {
    }

    public Notification getNotification(Context context, com.umeng.message.a.a_2 msg) {
        return new NotificationCompat.Builder(context)
                .setContentTitle(msg.e)
                .setContentText(msg.f)
                .setSmallIcon(getSmallIconId(context, msg))
                .build();
    }

    public Bitmap getLargeIcon(Context context, com.umeng.message.a.a_2 msg) {
        return null;
    }

    public int getSmallIconId(Context context, com.umeng.message.a.a_2 msg) {
        return context.getApplicationInfo().icon;
    }
}
