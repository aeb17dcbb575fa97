/*
 * Keeps the add-point dialog's confirm button enabled only while both the north and east fields
 * hold text, rechecking after each edit of either field.
 */
package com.garnovex.basic.user;

import android.text.Editable;
import android.text.TextWatcher;

class AddPointTextWatcher implements TextWatcher {
    final AddPointDialogFragment fragment;

    AddPointTextWatcher(AddPointDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        if (this.fragment.northEdit.getText().toString().length() <= 0 || this.fragment.eastEdit.getText().toString().length() <= 0) {
            // The watcher can fire, for example when saved text is restored, before the created
            // listener has stored the button, so a null button is skipped.
            if (this.fragment.confirmButton != null) {
                this.fragment.confirmButton.setEnabled(false);
            }
        } else if (this.fragment.confirmButton != null) {
            this.fragment.confirmButton.setEnabled(true);
        }
    }
}
