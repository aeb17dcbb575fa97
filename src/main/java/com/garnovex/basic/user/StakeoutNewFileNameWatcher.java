package com.garnovex.basic.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;

/**
 * Sanitizes the new stakeout file name as it is typed, so only a usable file name reaches the
 * confirm listener.
 */
class StakeoutNewFileNameWatcher implements TextWatcher {
    final StakeoutNewFileDialogFragment fragment;

    StakeoutNewFileNameWatcher(StakeoutNewFileDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        String name = ControlDataSourceGlobalUtil.sanitizeName(text.toString(), 50);
        if (name.compareTo(text.toString()) != 0) {
            // setText runs this watcher again with the sanitized text, which then stays as is.
            this.fragment.newFileNameView.setText(name);
            if (this.fragment.newFileNameView instanceof android.widget.EditText) {
                ((android.widget.EditText) this.fragment.newFileNameView).setSelection(name.length());
            }
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
