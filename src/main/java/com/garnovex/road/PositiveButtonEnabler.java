/*
 * Once the template dialog is created, fetches its positive button and stores it on the fragment
 * for InputEnableWatcher. It also sets the button's first enabled state from whether mileage has
 * text.
 */
package com.garnovex.road;

import android.app.Dialog;
import android.content.DialogInterface;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.DialogCreatedListener;

class PositiveButtonEnabler implements
        DialogCreatedListener {

final HorizontalTemplateDialogFragment fragment;

    PositiveButtonEnabler(HorizontalTemplateDialogFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onCreated(final Dialog dialog) {

        // The cast relies on onCreateDialog having built a CustomAlertDialog.
        fragment.okButton = ((CustomAlertDialog) dialog).getController().getButton(
                DialogInterface.BUTTON_POSITIVE);
        if (fragment.mileageEdit.getText().toString().length() > 0) {
            fragment.okButton.setEnabled(true);
        } else {
            fragment.okButton.setEnabled(false);
        }
    }
}
