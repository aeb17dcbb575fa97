/*
 * Runnable that PushMessageHandler posts to the main looper for a custom push message. It reports
 * a click for the message through UTrack, using PushManager's static context, then shows the
 * message's l field as a long toast.
 */
package com.garnovex.could;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;

class MessageClickTrackTask implements Runnable {
    final PushMessageHandler pushMessageHandler;
    final com.umeng.message.a.a_2 message;
    final Context context;

    MessageClickTrackTask(PushMessageHandler pushMessageHandler, com.umeng.message.a.a_2 msg, Context ctx) {
        super();
        this.pushMessageHandler = pushMessageHandler;
        this.message = msg;
        this.context = ctx;
    }

    public void run() {
        UTrack.getInstance(PushManager.context).trackMsgClick(this.message);
        Toast.makeText(this.context, this.message.l, Toast.LENGTH_LONG).show();
    }
}
