/*
 * When the user confirms, shows the page's loading dialog with -1 arguments and then sends a
 * clean-satellites request through the shared SicClient instance.
 */
package com.garnovex.gnss.setting;

import android.content.DialogInterface;

import com.garnovex.gnss.config.SicClient;

class CleanSatellitesConfirmListener implements DialogInterface.OnClickListener{
	
	final SettingPageRtkAboutMachine activity;
	
	CleanSatellitesConfirmListener(SettingPageRtkAboutMachine activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.ShowLoadingDialog(-1, -1L);
		SicClient.getInstance().cleanSatellites();
	}
}
