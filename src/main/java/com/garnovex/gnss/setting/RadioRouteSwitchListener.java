/*
 * Sends a radio route change only when the toggle differs from SicClient's current state. It picks
 * "INNER" when the page's selected mode index is 0 and "EXTERNAL" for any other index.
 */
package com.garnovex.gnss.setting;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.config.SicClient;

class RadioRouteSwitchListener implements ToggleCallback {
	final SettingPageRoverStationActivity activity;
	
	RadioRouteSwitchListener(SettingPageRoverStationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onToggled(boolean isOn) {
		if(SicClient.getInstance().isRadioRouteOn() != isOn){
			String mode = "EXTERNAL";
			if(activity.radioRouteModeIndex == 0)
				mode = "INNER";
			SicClient.getInstance().setRadioRoute(isOn, mode);
		}
	}
}
