/*
 * Calls the fragment's submitSelection when the dialog button is clicked, whatever dialog or
 * button index is passed in.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

class PointUploadStatusPositiveListener implements DialogInterface.OnClickListener {
	final PointUploadStatusDialogFragment dialog;
	PointUploadStatusPositiveListener(PointUploadStatusDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.submitSelection();
	}

}
