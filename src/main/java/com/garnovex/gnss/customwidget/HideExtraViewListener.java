package com.garnovex.gnss.customwidget;

import android.app.Dialog;
import android.view.View;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.DialogCreatedListener;

/**
 * Once the dialog exists, this hides the first child of its button panel, or shows it when the
 * restored mode is password input. setInputMode shows that child again for password input.
 */
class HideExtraViewListener implements DialogCreatedListener {

    final SelectTemplateDialogFragment owner;

    HideExtraViewListener(SelectTemplateDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCreated(Dialog dialog) {
        ((CustomAlertDialog)dialog).getController().getButtonPanel().getChildAt(0).setVisibility(owner.inputMode ? View.VISIBLE : View.GONE);
    }

}
