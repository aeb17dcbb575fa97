/*
 * Click listener for the cancel button of the control-point report prompt; its handler performs no
 * action of its own.
 */
package com.garnovex.basic.mearsure;

import android.content.DialogInterface;

class CancelDialogListener implements
		DialogInterface.OnClickListener {

	CancelDialogListener(CollectResultCallback collectResultCallback) {
        callback = collectResultCallback;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	final CollectResultCallback callback;
}
