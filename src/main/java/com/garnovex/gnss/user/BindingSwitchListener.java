/*
 * Handles the binding switch: turning it on starts device binding through CloudAccountManager
 * unless the page already marks it as bound. Turning it off clears the page's flag.
 */
package com.garnovex.gnss.user;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.customs.CloudAccountManager;

class BindingSwitchListener implements ToggleCallback {
	final UserPageManageCloudSetting setting;

	BindingSwitchListener(UserPageManageCloudSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onToggled(boolean checked) {
		if(checked){
			if(!setting.isBinding){
				CloudAccountManager.getInstance(setting).bindDevice();
			}else{
				setting.isBinding = true;
			}
		}
		else{
			setting.isBinding = false;
		}
	}
}
