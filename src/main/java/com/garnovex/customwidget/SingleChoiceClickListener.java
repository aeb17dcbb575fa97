/*
 * List-click listener for SelectTemplateDialogFragment. It dismisses the dialog, then reports the
 * identifier kept in selectedIndex, the clicked position and the items to the callback.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class SingleChoiceClickListener implements DialogInterface.OnClickListener {
	final SelectTemplateDialogFragment fragment;

	SingleChoiceClickListener(SelectTemplateDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.dismiss();
		if (this.fragment.listener != null) {
			this.fragment.listener.onSingleChoiceSelected(
					this.fragment.selectedIndex, which, this.fragment.items);
		}
	}
}
