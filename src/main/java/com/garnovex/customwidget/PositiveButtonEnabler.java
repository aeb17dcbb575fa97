package com.garnovex.customwidget;

import android.app.Dialog;
import android.content.DialogInterface;

class PositiveButtonEnabler implements DialogCreatedListener {    final SingleEditDialogFragment fragment;
  
  
    PositiveButtonEnabler(SingleEditDialogFragment pFragment){
        fragment = pFragment;
    }

    @Override
    public void onCreated(Dialog dialog) {
        // The initial state comes from the current text
        // because the watcher reacts only to later edits.
        fragment.positiveButton = ((CustomAlertDialog) dialog).getController().getButton(DialogInterface.BUTTON_POSITIVE);
        if (fragment.editText.getText().toString().length() > 0){
            fragment.positiveButton.setEnabled(true);
        } else {
            fragment.positiveButton.setEnabled(false);
        }
    }
}
