/*
 * While the debug page's showStart flag is set, each raw buffer from the device is appended to the
 * log file and then posted to the page, either as hex or as text depending on showHex.
 */
package com.garnovex.gnss.setting;

import com.garnovex.gnss.topdevice.LogFileWriter;
import com.garnovex.gnss.topdevice.RawDataListener;

class DebugRawDataListener extends RawDataListener {
    final SettingPageDebugActivity debugPage;

    DebugRawDataListener(SettingPageDebugActivity settingPageDebugActivity) {
        debugPage = settingPageDebugActivity;
    }

    @Override
    public void onReceive(int size, byte[] buffer) {
        if (debugPage.showStart) {
            LogFileWriter.getInstance().write(buffer, size);
            // Only the first size bytes are used in both branches. The text branch decodes them
            // with the platform default charset.
            String rawData = debugPage.showHex ? debugPage.toHexString(buffer, size) : new String(buffer, 0, size);
            debugPage.postSerialData(rawData);
        }
    }
}
