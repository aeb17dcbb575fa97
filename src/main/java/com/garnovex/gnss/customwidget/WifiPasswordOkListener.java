/*
 * Positive-button handler that reports the network chosen for password input, with the typed
 * password, to the fragment's listener.
 */
package com.garnovex.gnss.customwidget;

import android.content.DialogInterface;

class WifiPasswordOkListener implements DialogInterface.OnClickListener {
    final SelectTemplateDialogFragment owner;

    WifiPasswordOkListener(SelectTemplateDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (owner.listener != null) {
            // inputSelectIndex is -1 unless an encrypted row was tapped or an index was restored
            // from saved state.
            owner.listener.onWifiSelected(owner.identifier, owner.inputSelectIndex, owner.templateList, owner.inputEdit.getText().toString());
        }
    }
}
