/*
 * Validation shared by the three coordinate fields: after any edit it tries to parse all three
 * with Double.valueOf and enables OK only if every parse succeeds.
 */
package com.garnovex.basic.tool;

import android.text.Editable;
import android.text.TextWatcher;

class CoordinateAddTextWatcher implements TextWatcher {
    final CoordinateAddDialogFragment fragment;

    CoordinateAddTextWatcher(CoordinateAddDialogFragment fragment) {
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
        // Any failure disables OK, including an empty field, because Double.valueOf("") throws. So
        // "3", "4", "" disables OK while "3", "4", "0" enables it. Before the dialog is created
        // okButton is null and the update is skipped.
        try {
            Double.valueOf(fragment.northEdit.getText().toString());
            Double.valueOf(fragment.eastEdit.getText().toString());
            Double.valueOf(fragment.highEdit.getText().toString());
            if (fragment.okButton != null) {
                fragment.okButton.setEnabled(true);
            }
        } catch (Exception e) {
            if (fragment.okButton != null) {
                fragment.okButton.setEnabled(false);
            }
        }
    }
}
