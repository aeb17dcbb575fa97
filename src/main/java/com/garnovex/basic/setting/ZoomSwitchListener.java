/*
 * Copies the zoom switch state into AppConfig's show-zoom flag on every toggle, and skips the
 * write when no AppConfig instance is returned.
 */
package com.garnovex.basic.setting;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.customwidget.ToggleCallback;

class ZoomSwitchListener implements ToggleCallback{
	final SystemSettingFragment fragment;

	ZoomSwitchListener(SystemSettingFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onToggled(boolean isOn) {
		if (AppConfig.getInstance(null) != null)
			AppConfig.getInstance(null).setShowZoom(isOn);
	}
}
