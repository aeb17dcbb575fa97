/*
 * Holds the fragment it was made for and is set on the created dialog in onCreateDialog; its
 * onCreated method has no body.
 */
package com.garnovex.basic.project;

import android.app.Dialog;

import com.garnovex.customwidget.DialogCreatedListener;

class PointUploadStatusShowListener implements DialogCreatedListener {
	final PointUploadStatusDialogFragment fragment;

	PointUploadStatusShowListener(
			PointUploadStatusDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCreated(Dialog dialog) {
		
	}

}
