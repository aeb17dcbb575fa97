/*
 * Copies each toggled state into the settings activity's secondToggleOn field, so the field holds
 * the state last reported by the toggle.
 */
package com.garnovex.epstar.epline;

import com.garnovex.customwidget.ToggleCallback;

class StakeoutSecondToggleListener implements ToggleCallback {
    final EPTowerGroundworStakeoutSettingActivity activity;

    StakeoutSecondToggleListener(EPTowerGroundworStakeoutSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean state) {
        activity.secondToggleOn = state;
    }
}
