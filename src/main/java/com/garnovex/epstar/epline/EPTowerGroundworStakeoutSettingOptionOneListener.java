/*
 * Copies each new toggle state into the activity's optionOne field. Nothing else reacts to the
 * change here, so any effect depends on where the activity reads it.
 */
package com.garnovex.epstar.epline;

import com.garnovex.customwidget.ToggleCallback;

class EPTowerGroundworStakeoutSettingOptionOneListener implements ToggleCallback {
    final EPTowerGroundworStakeoutSettingActivity activity;

    EPTowerGroundworStakeoutSettingOptionOneListener(EPTowerGroundworStakeoutSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean toggled) {
        this.activity.optionOne = toggled;
    }
}
