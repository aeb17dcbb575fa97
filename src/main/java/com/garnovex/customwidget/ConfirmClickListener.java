/*
 * Positive-button listener for ConfirmDialogFragment that passes the fragment's stored identifier
 * and extra string to its callback; a null listener (host not a ConfirmCallback) reports nothing.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialogFragment fragment;

	ConfirmClickListener(ConfirmDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.fragment.listener != null) {
			this.fragment.listener.onConfirmed(this.fragment.uniqueId,
					this.fragment.message);
		}
	}
}
