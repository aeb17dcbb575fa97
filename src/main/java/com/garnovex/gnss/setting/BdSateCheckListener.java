/*
 * Applies one checkbox state to both satellite views on the GNSS info page through
 * setSateDisplayBd.
 */
package com.garnovex.gnss.setting;

import android.widget.CompoundButton;

class BdSateCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingPageGnssInfoActivity gnssInfoPage;

    BdSateCheckListener(SettingPageGnssInfoActivity settingPageGnssInfoActivity) {
        gnssInfoPage = settingPageGnssInfoActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        // Both views are updated in the same callback, so the primary and secondary displays keep
        // the same filter.
        gnssInfoPage.primaryView.setSateDisplayBd(state);
        gnssInfoPage.secondaryView.setSateDisplayBd(state);
    }
}
