/*
 * Closes IpPortDialog from a button only when its submit() returns true; false leaves the dialog
 * open.
 */
package com.garnovex.gnss.customwidget;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final IpPortDialog dialog;

    DismissClickListener(IpPortDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialog.submit())
            dialog.dismiss();
    }
}
