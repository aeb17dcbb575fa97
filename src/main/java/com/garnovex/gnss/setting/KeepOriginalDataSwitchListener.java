/*
 * Passes every toggle change straight to SicClient as the RTK record setting, without first
 * comparing it to the current value.
 */
package com.garnovex.gnss.setting;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.config.SicClient;

class KeepOriginalDataSwitchListener implements ToggleCallback {
	final SettingPageRoverStationActivity activity;
	
	KeepOriginalDataSwitchListener(SettingPageRoverStationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onToggled(boolean isOn){
		SicClient.getInstance().setRtkRecord(isOn);
	}
}
