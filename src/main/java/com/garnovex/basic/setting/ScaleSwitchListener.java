/*
 * Copies the scale switch state into AppConfig's show-scale flag on every toggle, and skips the
 * write when no AppConfig instance is returned.
 */
package com.garnovex.basic.setting;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.customwidget.ToggleCallback;

class ScaleSwitchListener implements ToggleCallback{
	final SystemSettingFragment fragment;

	ScaleSwitchListener(SystemSettingFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onToggled(boolean isOn) {
		if (AppConfig.getInstance(null) != null)
			AppConfig.getInstance(null).setShowScale(isOn);
	}
}
