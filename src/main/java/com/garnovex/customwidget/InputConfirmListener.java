/*
 * Positive-button listener for InputDialogFragment that reports the typed text through the
 * fragment's InputDialogCallback.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class InputConfirmListener implements DialogInterface.OnClickListener {
	final InputDialogFragment fragment;

	InputConfirmListener(InputDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String editTextEntry = "";
		if (this.fragment.editText != null) {
			editTextEntry = this.fragment.editText.getText().toString();
		}
		// An empty entry, or a missing edit field, is dropped silently, so the callback only ever
		// receives non-empty text.
		if (!editTextEntry.isEmpty()) {
			if (this.fragment.listener != null) {
				this.fragment.listener.onInputConfirmed(
						this.fragment.identifier, editTextEntry);
			}
		}
	}
}
