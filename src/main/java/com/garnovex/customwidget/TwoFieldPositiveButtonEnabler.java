package com.garnovex.customwidget;

import android.app.Dialog;

class TwoFieldPositiveButtonEnabler implements DialogCreatedListener {    final TwoFieldEditDialogFragment fragment;


    TwoFieldPositiveButtonEnabler(TwoFieldEditDialogFragment pFragment){
        fragment = pFragment;
    }

    @Override
    public void onCreated(Dialog dialog) {
        // -1 is DialogInterface.BUTTON_POSITIVE. Only the first field's text sets the initial
        // state, matching the watcher on editText1.
        fragment.positiveButton = ((CustomAlertDialog) dialog).getController().getButton(-1);
        if (fragment.editText1.getText().toString().length() > 0){
            fragment.positiveButton.setEnabled(true);
        } else {
            fragment.positiveButton.setEnabled(false);
        }
    }
}
