/*
 * Runs when the dialog is created: stores its positive button in the fragment, where the watcher
 * on editText1 can reach it, and sets the button's starting state. A dialog opened or restored
 * with text in the first field therefore starts enabled.
 */
package com.garnovex.customwidget;

import android.app.Dialog;
import android.content.DialogInterface;

class TwoFieldPositiveButtonEnabler implements DialogCreatedListener {    final TwoFieldEditDialogFragment fragment;


    TwoFieldPositiveButtonEnabler(TwoFieldEditDialogFragment pFragment){
        fragment = pFragment;
    }

    @Override
    public void onCreated(Dialog dialog) {
        // Only the first field's text sets the initial
        // state, matching the watcher on editText1.
        fragment.positiveButton = ((CustomAlertDialog) dialog).getController().getButton(DialogInterface.BUTTON_POSITIVE);
        if (fragment.editText1.getText().toString().length() > 0){
            fragment.positiveButton.setEnabled(true);
        } else {
            fragment.positiveButton.setEnabled(false);
        }
    }
}
