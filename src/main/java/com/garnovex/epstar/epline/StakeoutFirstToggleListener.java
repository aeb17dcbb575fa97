/*
 * Copies each toggled state into the settings activity's firstToggleOn field, so the field holds
 * the state last reported by the toggle.
 */
package com.garnovex.epstar.epline;

import com.garnovex.customwidget.ToggleCallback;

class StakeoutFirstToggleListener implements ToggleCallback{
	final EPTowerGroundworStakeoutSettingActivity activity;
	
	StakeoutFirstToggleListener(EPTowerGroundworStakeoutSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onToggled(boolean state) {
		activity.firstToggleOn = state;
    }
}
