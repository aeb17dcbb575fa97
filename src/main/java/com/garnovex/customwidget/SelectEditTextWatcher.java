package com.garnovex.customwidget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables OK of a SelectEditDialog only while its text field holds text. The button is null
 * until the dialog has been created.
 */
class SelectEditTextWatcher implements TextWatcher {
    final SelectEditDialog fragment;

    SelectEditTextWatcher(SelectEditDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.positiveButton != null) {
            fragment.positiveButton.setEnabled(fragment.editText.getText().toString().length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
