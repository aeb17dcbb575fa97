/*
 * Copies each toggled state into the settings activity's thirdToggleOn field, so the field holds
 * the state last reported by the toggle.
 */
package com.garnovex.epstar.epline;

import com.garnovex.customwidget.ToggleCallback;

class StakeoutThirdToggleListener implements ToggleCallback {
    final EPTowerGroundworStakeoutSettingActivity activity;

    StakeoutThirdToggleListener(EPTowerGroundworStakeoutSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean state) {
        activity.thirdToggleOn = state;
    }
}
