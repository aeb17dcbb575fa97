package com.garnovex.gnss.setting;

import android.content.DialogInterface;

/**
 * Positive-button handler for ApnConfigDialog. It closes the dialog first, then submits its form.
 */
class SettingDialogOkListener implements DialogInterface.OnClickListener {
    final ApnConfigDialog dialog;
    SettingDialogOkListener(ApnConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        dialog.dismiss();
        dialog.submitForm();
    }
}
