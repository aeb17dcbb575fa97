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
        // The initial state only checks that both fields are non-empty. The numeric range rules
        // apply from the first edit onward, through CurveCalculateTextWatcher.
        if (fragment.startMileageEdit.getText().toString().length() > 0 &&
                fragment.mileageIntervalEdit.getText().toString().length() > 0) {
            fragment.okButton.setEnabled(true);
        } else {
            fragment.okButton.setEnabled(false);
        }
    }
}
