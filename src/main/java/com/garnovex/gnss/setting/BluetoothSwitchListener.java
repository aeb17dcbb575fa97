/*
 * Writes each toggle change into the shared ConfigStore as the Bluetooth auto-connect flag.
 * ConfigStore is reached through getInstance with a null Context.
 */
package com.garnovex.gnss.setting;

import android.content.Context;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.customs.ConfigStore;

class BluetoothSwitchListener implements ToggleCallback {
	final SettingPageRtkManager manager;
	
	BluetoothSwitchListener(SettingPageRtkManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onToggled(boolean isOn) {
		ConfigStore.getInstance((Context) null).setBluetoothAutoConnect(Boolean.valueOf(isOn));
	}
}
