/*
 * On OK in ClickToRefreshDialog, sends its identifier and the text box contents to the host's
 * onPointInput, when a listener is attached.
 */
package com.garnovex.gnss.customwidget;

import android.content.DialogInterface;

class ConfirmInputListener implements DialogInterface.OnClickListener {

    final ClickToRefreshDialog dialog;

    ConfirmInputListener(ClickToRefreshDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialog.listener != null)
            dialog.listener.onPointInput(dialog.identifier, dialog.editText.getText().toString());
    }
}
