/*
 * Receives the timeout message from CountdownFragment and calls the fragment's listener; code 1 is
 * the only one acted on and any other is ignored.
 */
package com.garnovex.gnss.customwidget;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {

    final CountdownFragment fragment;

    TimeoutHandler(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //超时标志.
                if (fragment.listener != null) {
                    fragment.listener.OnProgressTimerOut();
                }
                break;
            default:
                break;
        }
    }
}
