/*
 * Copies each new toggle state into the activity's optionTwo field. Nothing else reacts to the
 * change here, so any effect depends on where the activity reads it.
 */
package com.garnovex.epstar.epline;

import com.garnovex.customwidget.ToggleCallback;

class EPTowerGroundworStakeoutSettingOptionTwoListener implements ToggleCallback {
    final EPTowerGroundworStakeoutSettingActivity activity;

    EPTowerGroundworStakeoutSettingOptionTwoListener(EPTowerGroundworStakeoutSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean toggled) {
        this.activity.optionTwo = toggled;
    }
}
