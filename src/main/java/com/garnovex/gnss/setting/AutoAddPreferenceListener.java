/*
 * Stores the advanced page's switch state in that page's SharedPreferences under the "AddToAuto"
 * key on every toggle.
 */
package com.garnovex.gnss.setting;

import android.content.SharedPreferences;

import com.garnovex.customwidget.ToggleCallback;

class AutoAddPreferenceListener implements ToggleCallback {
    final SettingPageAdvancedActivity advancedPage;

    AutoAddPreferenceListener(SettingPageAdvancedActivity settingPageAdvancedActivity) {
        advancedPage = settingPageAdvancedActivity;
    }

    @Override
    public void onToggled(boolean state) {
        SharedPreferences.Editor editor = advancedPage.prefs.edit();
        editor.putBoolean("AddToAuto", state);
        // commit writes synchronously, so the new value is already persisted when the callback
        // returns.
        editor.commit();
    }
}
