package com.garnovex.gnss.setting;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ValidatingDialog dialog;

    DismissDialogClickListener(ValidatingDialog dialogVar) {
        dialog = dialogVar;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes only when submitInput() succeeds. Otherwise it stays open so the input
        // can be corrected.
        if (this.dialog.submitInput()) {
            this.dialog.dismiss();
        }
    }
}
