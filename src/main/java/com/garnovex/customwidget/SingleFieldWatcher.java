/*
 * Keeps the dialog's positive button enabled while the field holds at least one character and
 * disabled while it is empty, checking after every change. positiveButton is null until
 * PositiveButtonEnabler assigns it, so earlier changes such as restored text are skipped.
 */
package com.garnovex.customwidget;

import android.text.Editable;
import android.text.TextWatcher;

class SingleFieldWatcher implements TextWatcher {  final SingleEditDialogFragment fragment;
  
  
    SingleFieldWatcher(SingleEditDialogFragment pFragment){
        fragment = pFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.editText.getText().toString().length() > 0)
        {
            if (fragment.positiveButton != null) {
                fragment.positiveButton.setEnabled(true);
            }
        }
        else {
            if (fragment.positiveButton != null) {
                fragment.positiveButton.setEnabled(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
