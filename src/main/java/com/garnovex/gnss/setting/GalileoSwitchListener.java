/*
 * Handles the satellite control page's galileoSwitch by returning it to its prior position,
 * showing a loading dialog and saving the requested state under selection index 5.
 */
package com.garnovex.gnss.setting;

import com.garnovex.customwidget.ToggleCallback;

class GalileoSwitchListener implements ToggleCallback {
    final SettingPageSatelliteControlActivity satellitePage;

    GalileoSwitchListener(SettingPageSatelliteControlActivity settingPageSatelliteControlActivity) {
        satellitePage = settingPageSatelliteControlActivity;
    }

    @Override
    public void onToggled(boolean state) {
        // The switch is set to the opposite of the requested state, so it keeps its old position
        // while the save is pending.
        satellitePage.galileoSwitch.setChecked(!state, false);
        satellitePage.ShowLoadingDialog(-1, -1L);
        satellitePage.saveSatelliteSelection(state, 5);
    }
}
