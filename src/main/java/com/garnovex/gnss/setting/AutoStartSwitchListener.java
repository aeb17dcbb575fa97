/*
 * Stores each toggle change under the "AddToAuto" key in the owning page's SharedPreferences. It
 * uses commit, so the write completes before onToggled returns.
 */
package com.garnovex.gnss.setting;

import android.content.SharedPreferences;

import com.garnovex.customwidget.ToggleCallback;

class AutoStartSwitchListener implements ToggleCallback {
	final SettingPageRtkManager manager;
	
	AutoStartSwitchListener(SettingPageRtkManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onToggled(boolean isOn) {
		SharedPreferences.Editor editor = manager.prefs.edit();
		editor.putBoolean("AddToAuto",isOn);
		editor.commit();
	}
}
