/*
 * Handles the satellite control page's glonassSwitch by returning it to its prior position,
 * showing a loading dialog and saving the requested state under selection index 4.
 */
package com.garnovex.gnss.setting;

import com.garnovex.customwidget.ToggleCallback;

class GlonassSwitchListener implements ToggleCallback {
    final SettingPageSatelliteControlActivity satellitePage;

    GlonassSwitchListener(SettingPageSatelliteControlActivity settingPageSatelliteControlActivity) {
        satellitePage = settingPageSatelliteControlActivity;
    }

    @Override
    public void onToggled(boolean state) {
        // The switch is set to the opposite of the requested state, so it keeps its old position
        // while the save is pending.
        satellitePage.glonassSwitch.setChecked(!state, false);
        satellitePage.ShowLoadingDialog(-1, -1L);
        satellitePage.saveSatelliteSelection(state, 4);
    }
}
