/*
 * Keeps a reference to an ApnDialogFragment and receives the created Dialog through onCreated,
 * which takes no action on it.
 */
package com.garnovex.gnss.setting;

import android.app.Dialog;

import com.garnovex.customwidget.DialogCreatedListener;

class DialogShowListener implements DialogCreatedListener {
    final ApnDialogFragment dialog;

    DialogShowListener(ApnDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreated(Dialog pDialog) {
    }
}
