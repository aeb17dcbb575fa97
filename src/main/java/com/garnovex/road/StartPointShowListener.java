/*
 * After the start-point dialog is created, stores its positive button in the owner. The button is
 * enabled only when both the north and east fields have text; azimuth is not checked.
 */
package com.garnovex.road;

import android.app.Dialog;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.DialogCreatedListener;

class StartPointShowListener implements DialogCreatedListener {
	final StartPointAddDialog owner;

	StartPointShowListener(StartPointAddDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCreated(Dialog dialog) {
		owner.okButton = ((CustomAlertDialog)dialog).getController().getButton(Dialog.BUTTON_POSITIVE);
		if(owner.northEdit.getText().toString().length()>0&&owner.eastEdit.getText().toString().length()>0)
			owner.okButton.setEnabled(true);
		else
			owner.okButton.setEnabled(false);
	}
}
