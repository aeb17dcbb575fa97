/*
 * Turns the radio repeater on or off through the SicClient singleton when the INRS page's switch
 * changes.
 */
package com.garnovex.gnss.setting;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.config.SicClient;

class InrsSwitchListener implements ToggleCallback {
    final SettingPageRtkManagerNetConfigINRS inrsPage;

    InrsSwitchListener(SettingPageRtkManagerNetConfigINRS configINRS) {
        inrsPage = configINRS;
    }

    @Override
    public void onToggled(boolean state) {
        // setRadioRepeater is called only when the requested state differs from the current one,
        // so a toggle to the state already in effect sends nothing.
        if (SicClient.getInstance().isRadioRepeaterOn() != state) {
            SicClient.getInstance().setRadioRepeater(state);
        }
    }
}
