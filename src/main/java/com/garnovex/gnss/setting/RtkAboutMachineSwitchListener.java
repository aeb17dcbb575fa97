/*
 * For each toggle change, shows the page's loading dialog and then sends the new state to
 * SicClient as the voice enable setting.
 */
package com.garnovex.gnss.setting;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.config.SicClient;

class RtkAboutMachineSwitchListener implements ToggleCallback{
	
	final SettingPageRtkAboutMachine activity;
	
	RtkAboutMachineSwitchListener(SettingPageRtkAboutMachine activity){
		this.activity = activity;
	}
	@Override
	public void onToggled(boolean isOn) {
		activity.ShowLoadingDialog(-1, -1L);
		SicClient.getInstance().setVoiceEnable(isOn);
	}

}
