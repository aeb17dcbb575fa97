package com.garnovex.basic.user;

import android.content.DialogInterface;
import android.app.Dialog;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.DialogCreatedListener;

class AddPointShowListener implements DialogCreatedListener {
    final AddPointDialogFragment fragment;

    AddPointShowListener(AddPointDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.garnovex.customwidget.DialogCreatedListener
    public void onCreated(Dialog dialog) {
        // BUTTON_POSITIVE is the confirm button. The button starts enabled
        // only if north and east already hold text from prefill or restore.
        this.fragment.confirmButton = ((CustomAlertDialog) dialog).getController().getButton(DialogInterface.BUTTON_POSITIVE);
        if (this.fragment.northEdit.getText().toString().length() <= 0 || this.fragment.eastEdit.getText().toString().length() <= 0) {
            this.fragment.confirmButton.setEnabled(false);
        } else {
            this.fragment.confirmButton.setEnabled(true);
        }
    }
}
