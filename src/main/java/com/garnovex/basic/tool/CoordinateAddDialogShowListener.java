/*
 * Runs once the coordinate dialog is created: it stores the positive button in the fragment and
 * sets its first enabled state. At this point only north and east must be non-empty and height may
 * be blank. Later edits go through CoordinateAddTextWatcher, which requires all three fields to
 * parse.
 */
package com.garnovex.basic.tool;

import android.app.AlertDialog;
import android.app.Dialog;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.DialogCreatedListener;

class CoordinateAddDialogShowListener implements DialogCreatedListener {
    final CoordinateAddDialogFragment dialog;

    CoordinateAddDialogShowListener(CoordinateAddDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreated(Dialog dlg) {
        // okButton stays null until this runs, so code that touches it earlier has to check for
        // null.
        dialog.okButton = ((CustomAlertDialog) dlg).getController().getButton(
                AlertDialog.BUTTON_POSITIVE);

        if (dialog.northEdit.getText().toString().length() > 0
                && dialog.eastEdit.getText().toString().length() > 0) {
            dialog.okButton.setEnabled(true);
        } else {
            dialog.okButton.setEnabled(false);
        }
    }
}
