package com.garnovex.gnss.setting;

import android.content.DialogInterface;

class StaticModeConfirmListener implements android.content.DialogInterface.OnClickListener{

	final SettingPageRtkManager2 activity;
	
	StaticModeConfirmListener(SettingPageRtkManager2 activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.changeWorkMode("STATIC");
	}

}
