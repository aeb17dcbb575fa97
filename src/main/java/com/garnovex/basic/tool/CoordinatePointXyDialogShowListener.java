/*
 * Called once the two-field dialog is built. It stores the positive button in the fragment and
 * enables it only if north and east both already hold text, as after a non-zero pre-fill or a
 * restore.
 */
package com.garnovex.basic.tool;

import android.app.AlertDialog;
import android.app.Dialog;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.DialogCreatedListener;

class CoordinatePointXyDialogShowListener implements DialogCreatedListener {
    final CoordinatePointXyAddDialogFragment fragment;

    CoordinatePointXyDialogShowListener(CoordinatePointXyAddDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreated(Dialog dlg) {
        fragment.okButton = ((CustomAlertDialog) dlg).getController().getButton(
                AlertDialog.BUTTON_POSITIVE);

        if (fragment.northEdit.getText().toString().length() > 0
                && fragment.eastEdit.getText().toString().length() > 0) {
            fragment.okButton.setEnabled(true);
        } else {
            fragment.okButton.setEnabled(false);
        }
    }
}
