/*
 * Handles the satellite control page's bdsSwitch by returning it to its previous position, showing
 * a loading dialog and saving the requested state under selection index 1.
 */
package com.garnovex.gnss.setting;

import com.garnovex.customwidget.ToggleCallback;

class BdsSwitchListener implements ToggleCallback {
    final SettingPageSatelliteControlActivity satellitePage;

    BdsSwitchListener(SettingPageSatelliteControlActivity settingPageSatelliteControlActivity) {
        satellitePage = settingPageSatelliteControlActivity;
    }

    @Override
    public void onToggled(boolean state) {
        // The switch is set back to the opposite of the requested state, so it keeps its old
        // position while the loading dialog is shown.
        satellitePage.bdsSwitch.setChecked(!state, false);
        satellitePage.ShowLoadingDialog(-1, -1L);
        satellitePage.saveSatelliteSelection(state, 1);
    }
}
