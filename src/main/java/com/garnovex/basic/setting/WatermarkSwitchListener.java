/*
 * Copies the watermark switch state into AppConfig's write-watermark flag on every toggle, and
 * skips the write when no AppConfig instance is returned.
 */
package com.garnovex.basic.setting;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.customwidget.ToggleCallback;

class WatermarkSwitchListener implements ToggleCallback{
	final SystemSettingFragment fragment;

	WatermarkSwitchListener(SystemSettingFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onToggled(boolean isOn) {
		if (AppConfig.getInstance(null) != null)
			AppConfig.getInstance(null).setWriteWatermark(isOn);
	}
}
