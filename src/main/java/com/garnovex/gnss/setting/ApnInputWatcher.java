/*
 * Watches text edits in an ApnDialogFragment's inputs. Only afterTextChanged acts; the other two
 * TextWatcher callbacks are empty.
 */
package com.garnovex.gnss.setting;

import android.text.Editable;
import android.text.TextWatcher;

class ApnInputWatcher implements TextWatcher {
    final ApnDialogFragment dialog;
    ApnInputWatcher(ApnDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The server, user and password fields must each hold at least one character before the
        // dialog's button is checked for null. A single blank field, such as an empty password,
        // skips that check entirely.
        if (dialog.serverInput.getText().toString().length() != 0 &&
                dialog.userInput.getText().toString().length() != 0 &&
                dialog.passwordInput.getText().toString().length() != 0) {
            if (dialog.button != null) {

            }
        }
    }
}
