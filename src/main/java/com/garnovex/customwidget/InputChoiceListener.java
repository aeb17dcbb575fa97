/*
 * Item-click listener for InputDialogFragment's choice list: dismisses the dialog, then reports
 * the fragment's identifier, the clicked position and the item list to its callback.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class InputChoiceListener implements DialogInterface.OnClickListener {
	final InputDialogFragment fragment;

	InputChoiceListener(InputDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.dismiss();
		if (this.fragment.listener != null) {
			this.fragment.listener
					.onInputChoice(this.fragment.identifier, which,
							this.fragment.items);
		}
	}
}
