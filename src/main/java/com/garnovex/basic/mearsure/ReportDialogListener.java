/*
 * Positive-button listener of the report prompt: it opens the report file whose path it captured
 * at creation, through CollectResultCallback.openBrowser.
 */
package com.garnovex.basic.mearsure;

import android.content.DialogInterface;

class ReportDialogListener implements
		DialogInterface.OnClickListener {

	ReportDialogListener(CollectResultCallback collectResultCallback,
			String strControlPointFileName) {
        strFileName = strControlPointFileName;
        callback = collectResultCallback;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.openBrowser(strFileName);
	}

	final CollectResultCallback callback;
	final String strFileName;
}
