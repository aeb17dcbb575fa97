/*
 * Runs once the custom dialog is created. It hands the positive button to the fragment so the text
 * watcher can toggle it, and sets the button's starting state.
 */
package com.garnovex.road;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.DialogCreatedListener;

class ElementSettingShowListener implements DialogCreatedListener {
    final ElementSettingDialogFragment fragment;

    ElementSettingShowListener(ElementSettingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreated(Dialog dialog) {
        Button okButton = ((CustomAlertDialog) dialog).getController().getButton(AlertDialog.BUTTON_POSITIVE);
        fragment.okButton = okButton;

        // OK is enabled only when both fields hold text, the same rule the watcher applies to
        // later edits, so prefilled or restored text enables it at once.
        if (fragment.startEdit.getText().toString().length() > 0 && fragment.intervalEdit.getText().toString().length() > 0) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }
}
