/*
 * After the element dialog is created, stores its positive button in the owner and enables it only
 * if the length field already has text.
 */
package com.garnovex.road;

import android.app.Dialog;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.DialogCreatedListener;

class ChainPointShowListener implements DialogCreatedListener {
	final ElementEditDialog owner;

	ChainPointShowListener(ElementEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCreated(Dialog dialog) {
		owner.okButton = ((CustomAlertDialog)dialog).getController().getButton(Dialog.BUTTON_POSITIVE);
		if(owner.lengthEdit.getText().toString().length()>0)
			owner.okButton.setEnabled(true);
		else
			owner.okButton.setEnabled(false);
	}
}
