/*
 * Enables the dialog's OK button only when both fields parse as numbers, the start is at least 0
 * and the interval is above 0. It rechecks both fields after every edit in either one.
 */
package com.garnovex.basic.user;

import android.text.Editable;
import android.text.TextWatcher;

class CurveCalculateTextWatcher implements TextWatcher {
    final CurveCalculateDialogFragment fragment;

    CurveCalculateTextWatcher(CurveCalculateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any parse failure, such as an empty field or a lone "-", lands in the catch and disables
        // the button. For example, start "0" with interval "5" enables it, and interval "0"
        // disables it. The Editable argument is unused, which lets the show listener call
        // afterTextChanged(null) directly.
        try {
            double startMileage = Double.parseDouble(fragment.startMileageEdit.getText().toString());
            double mileageInterval = Double.parseDouble(fragment.mileageIntervalEdit.getText().toString());
            if (fragment.okButton != null) {
                if (startMileage >= 0 && mileageInterval > 0.0) {
                    fragment.okButton.setEnabled(true);
                } else {
                    fragment.okButton.setEnabled(false);
                }
            }
        } catch (Exception e) {
            if (fragment.okButton != null) {
                fragment.okButton.setEnabled(false);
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
