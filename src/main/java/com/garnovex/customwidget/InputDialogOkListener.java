/*
 * Handles OK in InputDialog: closes the dialog first, then calls submit, which reads the edit
 * field and forwards the text.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class InputDialogOkListener implements DialogInterface.OnClickListener {
    final InputDialog fragment;

    InputDialogOkListener(InputDialog d) {
        fragment = d;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
        fragment.submit();
    }
}
