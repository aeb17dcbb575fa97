package com.garnovex.gnss.customwidget;

import android.app.Dialog;
import android.view.View;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.DialogCreatedListener;

class DialogReadyListener implements DialogCreatedListener{
    final AcceptPointRefreshDialog dialog;
    /**
     * The onCreated parameter shadows this field; it refers to the built Dialog, not the fragment.
     */
    DialogReadyListener (AcceptPointRefreshDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreated(Dialog dialog) {
        CustomAlertDialog c = (CustomAlertDialog) dialog;
        // Runs after the dialog is built and the button panel exists, and hides OK for list mode;
        // a restored edit mode keeps it.
        c.getController().getButtonPanel().getChildAt(0).setVisibility(this.dialog.editMode ? View.VISIBLE : View.GONE);//确定按钮
    }
}
