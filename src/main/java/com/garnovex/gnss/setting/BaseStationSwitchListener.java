/*
 * Passes the base-station page's switch state directly to the SicClient singleton as the RTK
 * record setting, with no loading dialog and no local state.
 */
package com.garnovex.gnss.setting;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.config.SicClient;

class BaseStationSwitchListener implements ToggleCallback {
    final SettingPageBaseStationActivity baseStationPage;

    BaseStationSwitchListener(SettingPageBaseStationActivity settingPageBaseStationActivity) {
        baseStationPage = settingPageBaseStationActivity;
    }

    @Override
    public void onToggled(boolean state) {
        // The value is sent every time, even when it matches the current setting.
        SicClient.getInstance().setRtkRecord(state);
    }
}
