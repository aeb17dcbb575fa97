/*
 * Dialog button listener that keeps a reference to the server activity; its onClick changes
 * nothing for any button.
 */
package com.garnovex.gnss;

import android.content.DialogInterface;

class ServerDialogListener implements DialogInterface.OnClickListener {
    final GarnoVexServerActivity activity;
    ServerDialogListener(GarnoVexServerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
