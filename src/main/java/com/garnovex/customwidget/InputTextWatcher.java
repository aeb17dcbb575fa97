package com.garnovex.customwidget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Toggles OK on each edit only. Before the first edit, the button keeps its default state.
 */
class InputTextWatcher implements TextWatcher {
    final InputDialog fragment;

    InputTextWatcher(InputDialog d) {
        fragment = d;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads from the fragment's field, which holds the same text as s.
        String text = fragment.editText.getText().toString();
        if (text.length() > 0) {
            // The button is null until the dialog has been created.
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
