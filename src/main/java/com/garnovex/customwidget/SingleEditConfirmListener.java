/*
 * Handles the positive button of SingleEditDialogFragment: takes the field's text at click time
 * and passes it with templateId to the host's onConfirm, skipping the call when no listener was
 * attached.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class SingleEditConfirmListener implements DialogInterface.OnClickListener {  final SingleEditDialogFragment fragment;
  
  
    SingleEditConfirmListener(SingleEditDialogFragment pFragment){
        fragment = pFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String resultString = fragment.editText.getText().toString();
        if (fragment.listener != null)
            fragment.listener.onConfirm(fragment.templateId, resultString);
    }
}
