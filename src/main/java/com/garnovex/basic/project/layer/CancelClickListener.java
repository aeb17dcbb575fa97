/*
 * Dialog button listener that cancels the dialog reporting the click; it is built with a reference
 * to the WMS layer dialog.
 */
package com.garnovex.basic.project.layer;

import android.content.DialogInterface;

class CancelClickListener
    implements DialogInterface.OnClickListener {
	final LayerPageAddSelectedWMSDialog dialog;
	
	CancelClickListener(final LayerPageAddSelectedWMSDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
