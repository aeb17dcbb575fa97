/*
 * Turns a registration result into an alert. Code 0 is published as success and any other code as
 * failure, with the message passed through unchanged.
 */
package com.garnovex.gnss.setting;

import com.garnovex.gnss.c.SensorEventPublisher;
import com.garnovex.register.RegisterCallback;

class RegResultCallback extends RegisterCallback {
	final SettingPageRtkAboutMachineReg activity;
	
	RegResultCallback(SettingPageRtkAboutMachineReg activity){
		this.activity = activity;
	}

	@Override
	public void onRegisterResult(int code, String message){
		SensorEventPublisher.publishAlertText(code == 0, message);
	}
}
