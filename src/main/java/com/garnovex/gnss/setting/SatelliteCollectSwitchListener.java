/*
 * Handles the static collection page's autoRecordSwitch by returning it to its prior position,
 * showing a loading dialog and asking the SicClient singleton to set auto record to the requested
 * state.
 */
package com.garnovex.gnss.setting;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.config.SicClient;

class SatelliteCollectSwitchListener implements ToggleCallback {
    final SettingPageStaticCollectActivity satellitePage;

    SatelliteCollectSwitchListener(SettingPageStaticCollectActivity settingPageStaticCollectActivity) {
        satellitePage = settingPageStaticCollectActivity;
    }

    @Override
    public void onToggled(boolean state) {
        // The switch keeps its old position while the request is pending, because it is set to the
        // opposite of the requested state.
        satellitePage.autoRecordSwitch.setChecked(!state, false);
        satellitePage.ShowLoadingDialog(-1, -1L);
        SicClient.getInstance().setAutoRecord(state);
    }
}
