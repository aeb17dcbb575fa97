/*
 * Keeps the fragment's OK button enabled exactly while the mileage field is non-empty, rechecking
 * after each edit.
 */
package com.garnovex.road;

import android.text.Editable;
import android.text.TextWatcher;

class InputEnableWatcher implements TextWatcher {
    final HorizontalTemplateDialogFragment fragment;

    InputEnableWatcher(HorizontalTemplateDialogFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Reads the mileage field itself rather than s. A field holding only spaces still counts
        // as non-empty.
        if (fragment.mileageEdit.getText().toString().length() > 0) {
            if (fragment.okButton != null) {
                fragment.okButton.setEnabled(true);
            }
        } else {
            if (fragment.okButton != null) {
                fragment.okButton.setEnabled(false);
            }

        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after) {
        // Do nothing

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count) {
        // Do nothing

    }
}
