/*
 * Writes each toggle change into the shared ConfigStore as the NTRIP auto-connect flag.
 * ConfigStore is reached through getInstance with a null Context.
 */
package com.garnovex.gnss.setting;

import android.content.Context;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.customs.ConfigStore;

class ApnSwitchListener implements ToggleCallback {
	final SettingPageRtkManagerNetConfigApn apn;
	
	ApnSwitchListener(SettingPageRtkManagerNetConfigApn apn){
		this.apn = apn;
	}

	@Override
	public void onToggled(boolean isOn) {
		ConfigStore.getInstance((Context) null).setNtripAutoConnect(Boolean.valueOf(isOn));
	}
}
