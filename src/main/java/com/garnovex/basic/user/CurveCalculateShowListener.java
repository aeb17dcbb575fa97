package com.garnovex.basic.user;

import android.app.AlertDialog;
import android.app.Dialog;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.DialogCreatedListener;

class CurveCalculateShowListener implements DialogCreatedListener {
    final CurveCalculateDialogFragment fragment;

    CurveCalculateShowListener(CurveCalculateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreated(Dialog dialog) {
        // This is the only place okButton is assigned, once the dialog has been created.
        fragment.okButton = ((CustomAlertDialog) dialog).getController().getButton(AlertDialog.BUTTON_POSITIVE);
        // The initial state applies the rules CurveCalculateTextWatcher applies from the first
        // edit onward: start at least 0 and an interval above 0.
        fragment.textWatcher.afterTextChanged(null);
    }
}
