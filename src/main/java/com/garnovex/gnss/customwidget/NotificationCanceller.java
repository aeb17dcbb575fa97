/*
 * Cancels one notification, matched by a fixed tag and id, through the system NotificationManager.
 * The Context is held weakly, so the canceller does not keep it alive.
 */
package com.garnovex.gnss.customwidget;

import android.app.NotificationManager;
import android.content.Context;

import java.lang.ref.WeakReference;

public class NotificationCanceller {

	private final String tag = "XJ";
	private int notificationId = 0x00000211;

	private String title = "";
	private String message = "";

	private WeakReference<Context> contextRef;

	public void cancelNotification() {

		// Returns quietly when no context is set or it has been collected.
		if (contextRef == null || contextRef.get() == null)
			return;

		// 取消通知
		NotificationManager nc = (NotificationManager) contextRef.get()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Both the tag and the id must match the posted notification.
		nc.cancel(tag, notificationId);
	}
}
