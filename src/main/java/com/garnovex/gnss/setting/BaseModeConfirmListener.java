/*
 * Confirm handler that dismisses the dialog first and then asks the owning page to switch its work
 * mode to "BASE".
 */
package com.garnovex.gnss.setting;

import android.content.DialogInterface;

class BaseModeConfirmListener implements android.content.DialogInterface.OnClickListener{

	final SettingPageRtkManager2 activity;
	
	BaseModeConfirmListener(SettingPageRtkManager2 activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.changeWorkMode("BASE");
	}

}
