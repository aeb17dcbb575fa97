/*
 * Applies one checkbox state to both satellite views on the GNSS info page through
 * setSateDisplayGlonass.
 */
package com.garnovex.gnss.setting;

import android.widget.CompoundButton;

class GlonassSateCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingPageGnssInfoActivity gnssInfoPage;

    GlonassSateCheckListener(SettingPageGnssInfoActivity settingPageGnssInfoActivity) {
        gnssInfoPage = settingPageGnssInfoActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        // Both views change together, so the primary and secondary displays never show different
        // GLONASS filters.
        gnssInfoPage.primaryView.setSateDisplayGlonass(state);
        gnssInfoPage.secondaryView.setSateDisplayGlonass(state);
    }
}
