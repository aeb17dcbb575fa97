/*
 * Copies the surface-coordinate-tip switch state into AppConfig on every toggle, and skips the
 * write when no AppConfig instance is returned.
 */
package com.garnovex.basic.setting;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.customwidget.ToggleCallback;

class SurfaceCoordTipSwitchListener implements ToggleCallback{
	final SystemSettingFragment fragment;

	SurfaceCoordTipSwitchListener(SystemSettingFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onToggled(boolean isOn) {
		if (AppConfig.getInstance(null) != null)
			AppConfig.getInstance(null).setUseSurfaceCoordTip(isOn);
	}
}
