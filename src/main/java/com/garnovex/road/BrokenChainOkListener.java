/*
 * On a positive click, reads both mileage fields and converts them with the dialog's parseNumber,
 * so unparsable text becomes 0. It then passes a new BrokenChain and the dialog type to the
 * listener, if one was attached.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class BrokenChainOkListener implements DialogInterface.OnClickListener {
	final BrokenChainEditDialog owner;

	BrokenChainOkListener(BrokenChainEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BrokenChain stopEdit = new BrokenChain();
		String beforeValue= owner.beforeEdit.getText().toString();
		String afterValue = owner.afterEdit.getText().toString();
	
		stopEdit.setBeforeMileage(owner.parseNumber(beforeValue));
		stopEdit.setAfterMileage(owner.parseNumber(afterValue));
	
		if (owner.listener != null) {
			owner.listener.onBrokenChainEdited(owner.dialogType, stopEdit);
		}
	}
}
