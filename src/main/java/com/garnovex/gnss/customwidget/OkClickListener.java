/*
 * On OK in AcceptPointRefreshDialog, hands its identifier and the text box contents to the host's
 * onInputConfirmed, when a listener is attached.
 */
package com.garnovex.gnss.customwidget;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

    final AcceptPointRefreshDialog dialog;

    OkClickListener(AcceptPointRefreshDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialog.listener != null)
            dialog.listener.onInputConfirmed(dialog.identifier, dialog.editText.getText().toString());
    }
}
