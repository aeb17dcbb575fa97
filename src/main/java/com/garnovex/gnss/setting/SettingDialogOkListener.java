package com.garnovex.gnss.setting;

import android.content.DialogInterface;

/**
 * Positive-button handler for ApnDialogFragment. It closes the dialog first, then submits its form.
 */
class SettingDialogOkListener implements DialogInterface.OnClickListener {
    final ApnDialogFragment dialog;
    SettingDialogOkListener(ApnDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        dialog.submitForm();
    }
}
