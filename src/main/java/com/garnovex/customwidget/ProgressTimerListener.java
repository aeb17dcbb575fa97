package com.garnovex.customwidget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The watcher on the first field of a TwoFieldEditDialogFragment: OK is enabled only while that
 * field holds text. Before the dialog exists the button is null and TwoFieldPositiveButtonEnabler
 * sets its first state.
 */
class ProgressTimerListener implements TextWatcher {
    final TwoFieldEditDialogFragment fragment;

    ProgressTimerListener(TwoFieldEditDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.positiveButton != null) {
            fragment.positiveButton.setEnabled(fragment.editText1.getText().toString().length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
