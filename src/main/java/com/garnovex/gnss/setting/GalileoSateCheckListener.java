/*
 * Applies one checkbox state to both satellite views on the GNSS info page through
 * setSateDisplayGalileo.
 */
package com.garnovex.gnss.setting;

import android.widget.CompoundButton;

class GalileoSateCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingPageGnssInfoActivity gnssInfoPage;

    GalileoSateCheckListener(SettingPageGnssInfoActivity settingPageGnssInfoActivity) {
        gnssInfoPage = settingPageGnssInfoActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        // Both views change together, so the primary and secondary displays never show different
        // Galileo filters.
        gnssInfoPage.primaryView.setSateDisplayGalileo(state);
        gnssInfoPage.secondaryView.setSateDisplayGalileo(state);
    }
}
