/*
 * Keeps the two-field dialog's OK button in step with its input: after any edit to north or east
 * it enables OK when both fields are non-empty and disables it otherwise.
 */
package com.garnovex.basic.tool;

import android.text.Editable;
import android.text.TextWatcher;

class CoordinatePointXyTextWatcher implements TextWatcher {
    final CoordinatePointXyAddDialogFragment fragment;

    CoordinatePointXyTextWatcher(CoordinatePointXyAddDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks for text, not numbers, so "abc" enables OK and parsing is left to the OK
        // listener. Before the dialog is created okButton is null and the update is skipped.
        if (fragment.northEdit.getText().toString().length() > 0
                && fragment.eastEdit.getText().toString().length() > 0) {
            if (fragment.okButton != null) {
                fragment.okButton.setEnabled(true);
            }
        } else {
            if (fragment.okButton != null) {
                fragment.okButton.setEnabled(false);
            }
        }
    }
}
