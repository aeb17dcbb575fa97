/*
 * Copies the level switch state into AppConfig's user-level flag on every toggle, and skips the
 * write when no AppConfig instance is returned.
 */
package com.garnovex.basic.setting;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.customwidget.ToggleCallback;

class LevelSwitchListener implements ToggleCallback{
	final SystemSettingFragment fragment;

	LevelSwitchListener(SystemSettingFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onToggled(boolean isOn) {
		if (AppConfig.getInstance(null) != null)
			AppConfig.getInstance(null).setUserLevel(isOn);
	}
}
