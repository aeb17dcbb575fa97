/*
 * Handles the positive button of TwoFieldEditDialogFragment: reads both fields at click time and
 * passes them with templateId to the host's onNameInput, skipping the call when no listener was
 * attached.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class TwoFieldConfirmListener implements DialogInterface.OnClickListener {  final TwoFieldEditDialogFragment fragment;


    TwoFieldConfirmListener(TwoFieldEditDialogFragment pFragment){
        fragment = pFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String resultString1 = fragment.editText1.getText().toString();
        String resultString2 = fragment.editText2.getText().toString();
        if (fragment.listener != null){
            fragment.listener.onNameInput(fragment.templateId, resultString1, resultString2);
        }
    }
}
