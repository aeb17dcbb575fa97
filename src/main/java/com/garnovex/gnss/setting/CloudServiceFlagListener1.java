/*
 * Copies the switch state into the cloud service page's serviceFlag1 field. Only that in-memory
 * value changes here, and it is left to the page to use it.
 */
package com.garnovex.gnss.setting;

import com.garnovex.customwidget.ToggleCallback;

class CloudServiceFlagListener1 implements ToggleCallback{
	final SettingPageItemCloudServiceSettingActivity cloudPage;
	
	CloudServiceFlagListener1(SettingPageItemCloudServiceSettingActivity pageItemCloudServiceSettingActivity)
	{
		cloudPage=pageItemCloudServiceSettingActivity;
	}
	
	@Override
	public void onToggled(boolean state) {
		cloudPage.serviceFlag1 = state;
	}

}
