/*
 * Notification click handler installed by PushManager.initPush. On a custom action it shows the
 * message's l field as a long toast.
 */
package com.garnovex.could;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;

class PushClickHandler extends UmengNotificationClickHandler {
    final PushManager pushManager;

    PushClickHandler(PushManager pushManager) {
        super();
        this.pushManager = pushManager;
    }

    public void dealWithCustomAction(Context context, com.umeng.message.a.a_2 msg) {
        Toast.makeText(context, msg.l, Toast.LENGTH_LONG).show();
    }
}
