/*
 * Customizes how incoming push messages are handled. A custom message is handed to the main looper
 * as a MessageClickTrackTask. A notification whose r field is 1 is built from the
 * notification_view layout, and any other value falls back to the library's default notification.
 */
package com.garnovex.could;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.garnovex.egstar.R;
import com.umeng.message.UmengMessageHandler;

class PushMessageHandler extends UmengMessageHandler {
    final PushManager pushManager;

    PushMessageHandler(PushManager pushManager) {
        super();

        this.pushManager = pushManager;
    }

    public void dealWithCustomMessage(Context context, com.umeng.message.a.a_2 msg) {
        // Posting to the main looper makes the toast run on the UI thread even when this callback
        // arrives on another thread.
        Handler handler = new Handler(PushManager.context.getMainLooper());
        handler.post(new MessageClickTrackTask(this, msg, context));
    }

    public Notification getNotification(Context context, com.umeng.message.a.a_2 msg) {
        Notification notification;
        switch(msg.r) {
            case 1:
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                // The message's e and f fields fill the title and text views. The same small icon
                // id is used in the layout and as the builder's status-bar icon.
                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                myNotificationView.setTextViewText(R.id.notification_title, msg.e);
                myNotificationView.setTextViewText(R.id.notification_text, msg.f);
                myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                builder.setSmallIcon(getSmallIconId(context, msg));
                builder.setContent(myNotificationView);
                // Auto-cancel removes the notification when the user taps it.
                builder.setAutoCancel(true);
                notification = builder.build();
                notification.contentView = myNotificationView;
                break;
            default:
                notification = super.getNotification(context, msg);
        }

        return notification;
    }
}
