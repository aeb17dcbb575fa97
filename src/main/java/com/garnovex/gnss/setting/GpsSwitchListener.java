/*
 * Handles the satellite control page's gpsSwitch by returning it to its prior position, showing a
 * loading dialog and saving the requested state under selection index 0.
 */
package com.garnovex.gnss.setting;

import com.garnovex.customwidget.ToggleCallback;

class GpsSwitchListener implements ToggleCallback {
    final SettingPageSatelliteControlActivity satellitePage;

    GpsSwitchListener(SettingPageSatelliteControlActivity settingPageSatelliteControlActivity) {
        satellitePage = settingPageSatelliteControlActivity;
    }

    @Override
    public void onToggled(boolean state) {
        // The switch is set to the opposite of the requested state, so it keeps its old position
        // while the save is pending.
        satellitePage.gpsSwitch.setChecked(!state, false);
        satellitePage.ShowLoadingDialog(-1, -1L);
        satellitePage.saveSatelliteSelection(state, 0);
    }
}
