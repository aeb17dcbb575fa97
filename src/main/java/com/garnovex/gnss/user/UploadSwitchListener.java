/*
 * Starts or stops the cloud manage service from the upload switch, then mirrors the switch into
 * the page's isUploading flag.
 */
package com.garnovex.gnss.user;

import android.content.Intent;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.network.NtripClient;
import com.garnovex.gnss.network.SouthCloudManageService;

class UploadSwitchListener implements ToggleCallback {
	final UserPageManageCloudSetting setting;

	UploadSwitchListener(UserPageManageCloudSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onToggled(boolean checked) {
		if(checked && !setting.isUploading){
			// The account name and token come from loadSettings and are handed to the NTRIP client
			// before the service starts.
			NtripClient.getInstance().setCredentials(setting.accountName, setting.accountToken);
			Intent it = new Intent(setting.getApplicationContext(), SouthCloudManageService.class);
			setting.startService(it);
		}else{
			Intent it = new Intent(setting.getApplicationContext(), SouthCloudManageService.class);
			setting.stopService(it);
		}
		setting.isUploading = checked;
	}
}
