package com.garnovex.gnss.customs;

import android.os.Handler;
import android.os.Message;

class BindingStatusHandler extends Handler {
    final CloudAccountManager manager;

    BindingStatusHandler(CloudAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        // Forwards codes 0, 1, 2, 3 and 30001 unchanged, and drops any other code. An answer that
        // arrives after the binding page has closed (listener cleared) is dropped.
        if (this.manager.listener == null) {
            return;
        }
        switch (message.what) {
            case 0:
                this.manager.listener.onStatus(0);
                return;
            case 1:
                this.manager.listener.onStatus(1);
                return;
            case 2:
                this.manager.listener.onStatus(2);
                return;
            case 3:
                this.manager.listener.onStatus(3);
                break;
            case 30001:
                this.manager.listener.onStatus(30001);
                return;
        }
    }
}
