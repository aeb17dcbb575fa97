/*
 * When the InputDialog's dialog reports that it has been created, stores its OK button in the
 * fragment, where InputTextWatcher reads it to enable or disable the button.
 */
package com.garnovex.customwidget;

import android.app.Dialog;
import android.content.DialogInterface;

class InputDialogShowListener implements DialogCreatedListener {
    final InputDialog fragment;


    InputDialogShowListener(InputDialog d) {
        fragment = d;
    }

    @Override
    public void onCreated(Dialog dialog) {
        fragment.positiveButton = ((CustomAlertDialog)dialog).getController().getButton(DialogInterface.BUTTON_POSITIVE);
    }
}
