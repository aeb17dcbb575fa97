/*
 * Once the dialog is created, stores its positive button in the owning dialog. The button starts
 * enabled only if the before-mileage field already has text, as after a type-2 prefill or a
 * restore.
 */
package com.garnovex.road;

import android.app.Dialog;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.DialogCreatedListener;

class BrokenChainShowListener implements DialogCreatedListener {
	final BrokenChainEditDialog owner;

	BrokenChainShowListener(BrokenChainEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCreated(Dialog dialog) {
		owner.okButton = ((CustomAlertDialog)dialog).getController().getButton(Dialog.BUTTON_POSITIVE);
		if(owner.beforeEdit.getText().toString().length()>0)
			owner.okButton.setEnabled(true);
		else
			owner.okButton.setEnabled(false);
	}
}
