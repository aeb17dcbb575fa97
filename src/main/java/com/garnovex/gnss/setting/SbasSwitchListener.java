/*
 * Handles the satellite control page's sbasSwitch by returning it to its prior position, showing a
 * loading dialog and saving the requested state under selection index 2.
 */
package com.garnovex.gnss.setting;

import com.garnovex.customwidget.ToggleCallback;

class SbasSwitchListener implements ToggleCallback {
    final SettingPageSatelliteControlActivity satellitePage;

    SbasSwitchListener(SettingPageSatelliteControlActivity settingPageSatelliteControlActivity) {
        satellitePage = settingPageSatelliteControlActivity;
    }

    @Override
    public void onToggled(boolean state) {
        // The switch is set to the opposite of the requested state, so it keeps its old position
        // while the save is pending.
        satellitePage.sbasSwitch.setChecked(!state, false);
        satellitePage.ShowLoadingDialog(-1, -1L);
        satellitePage.saveSatelliteSelection(state, 2);
    }
}
