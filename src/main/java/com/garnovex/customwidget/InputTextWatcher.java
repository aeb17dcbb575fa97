/*
 * Enables the OK button of an input dialog while its field holds text and disables it when the
 * field is emptied. It serves either an InputDialog or an InputDialogFragment, depending on the
 * constructor used. Exactly one of the two fields is set and the other is null, and each text
 * change reads the field and the button from whichever one is set.
 */
package com.garnovex.customwidget;

import android.widget.Button;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final InputDialog fragment;
    /** Set instead of fragment when the watcher serves an InputDialogFragment. */
    final InputDialogFragment inputFragment;

    InputTextWatcher(InputDialog d) {
        fragment = d;
        inputFragment = null;
    }

    InputTextWatcher(InputDialogFragment d) {
        fragment = null;
        inputFragment = d;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = fragment != null ? fragment.editText.getText().toString() : inputFragment.editText.getText().toString();
        Button positiveButton = fragment != null ? fragment.positiveButton : inputFragment.positiveButton;
        // Any character counts, so a single space enables OK; while the button is still null,
        // before the dialog has reported its creation, changes have no effect.
        if (text.length() > 0) {
            if (positiveButton != null) {
                positiveButton.setEnabled(true);
            }
        }
        else {
            if (positiveButton != null) {
                positiveButton.setEnabled(false);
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
