/*
 * Copies the RTCM1021 switch state into the fragment's pending field; the project config sees it
 * only when the fragment's validate() runs.
 */
package com.garnovex.basic.setting;

import com.garnovex.customwidget.ToggleCallback;

class Rtcm1021SwitchListener implements ToggleCallback{
	final SystemSettingFragment fragment;

	Rtcm1021SwitchListener(SystemSettingFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onToggled(boolean isOn) {
		fragment.rtcm1021Enabled = isOn;
	}
}
