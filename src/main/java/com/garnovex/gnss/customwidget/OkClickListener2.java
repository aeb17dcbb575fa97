package com.garnovex.gnss.customwidget;

import android.content.DialogInterface;

/**
 * OK reports the index saved when an encrypted network was picked, plus the typed password.
 * inputSelectIndex stays -1 if no network was picked.
 */
class OkClickListener2 implements DialogInterface.OnClickListener {
    final SelectTemplateDialogFragment owner;

    OkClickListener2(SelectTemplateDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (owner.listener != null) {
            owner.listener.onWifiSelected(owner.identifier, owner.inputSelectIndex, owner.templateList, owner.inputEdit.getText().toString());
        }
    }
}
