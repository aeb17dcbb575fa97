/*
 * After each edit of either field, checks again whether both the start and interval fields hold
 * text and enables the fragment's OK button only then.
 */
package com.garnovex.road;

import android.text.Editable;
import android.text.TextWatcher;

class ElementSettingTextWatcher implements TextWatcher {
    final ElementSettingDialogFragment fragment;

    ElementSettingTextWatcher(ElementSettingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.startEdit.getText().toString().length() > 0 && fragment.intervalEdit.getText().toString().length() > 0) {
            // okButton is null until the show listener runs, so edits made while the dialog is
            // being built change nothing.
            if (fragment.okButton != null) {
                fragment.okButton.setEnabled(true);
            }
        } else {
            if (fragment.okButton != null) {
                fragment.okButton.setEnabled(false);
            }
        }
    }

    /**
     * Only the after-change hook is needed; the other two callbacks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
