/*
 * Main-thread side of the debug page's serial display. A message with what == 1 carries text in
 * its data bundle, and every other code is ignored.
 */
package com.garnovex.gnss.setting;

import android.os.Handler;
import android.os.Message;

class DebugHandler extends Handler {
    final SettingPageDebugActivity debugPage;

    DebugHandler(SettingPageDebugActivity settingPageDebugActivity) {
        debugPage = settingPageDebugActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The text is read under the "serial_data" key, so the sender must use the same
                // key.
                debugPage.showSerialData(message.getData().getString("serial_data"));
                return;
            default:
                return;
        }
    }
}
