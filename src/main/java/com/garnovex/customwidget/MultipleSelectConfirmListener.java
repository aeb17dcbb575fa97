/*
 * OK-button listener for MultipleSelectDialogFragment. It dismisses the dialog, then passes the
 * identifier kept in selectedIndex, the edited checkedStates list and the items to the fragment's
 * callback.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class MultipleSelectConfirmListener implements DialogInterface.OnClickListener {
	final MultipleSelectDialogFragment fragment;

	MultipleSelectConfirmListener(MultipleSelectDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (this.fragment.listener != null) {
			this.fragment.listener.onMultipleSelected(
					this.fragment.selectedIndex, this.fragment.checkedStates,
					this.fragment.items);
		}
	}
}
