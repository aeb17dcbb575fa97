/*
 * Applies one checkbox state to both satellite views on the GNSS info page through
 * setSateDisplayGps.
 */
package com.garnovex.gnss.setting;

import android.widget.CompoundButton;

class GpsSateCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingPageGnssInfoActivity gnssInfoPage;

    GpsSateCheckListener(SettingPageGnssInfoActivity settingPageGnssInfoActivity) {
        gnssInfoPage = settingPageGnssInfoActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        // Both views change together, so the primary and secondary displays keep the same GPS
        // filter.
        gnssInfoPage.primaryView.setSateDisplayGps(state);
        gnssInfoPage.secondaryView.setSateDisplayGps(state);
    }
}
