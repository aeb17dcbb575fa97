/*
 * When SelectEditDialog's dialog reports its creation, stores its OK and Cancel buttons in the
 * fragment and hides the edit view and the content panel's first child, so the dialog opens
 * showing the list. SelectEditPenListener makes both visible again.
 */
package com.garnovex.customwidget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

class SelectEditShowListener implements DialogCreatedListener {
    final SelectEditDialog fragment;

    SelectEditShowListener(SelectEditDialog d) {
        fragment = d;
    }

    @Override
    public void onCreated(Dialog dialog) {
        // The edit view lookup below goes through fragment.getDialog(), so that method must
        // already return this dialog when onCreated runs.
        fragment.positiveButton = ((CustomAlertDialog)dialog).getController().getButton(DialogInterface.BUTTON_POSITIVE);
        fragment.negativeButton = ((CustomAlertDialog)dialog).getController().getButton(DialogInterface.BUTTON_NEGATIVE);

        //在这里将EditText隐藏
        ((CustomAlertDialog)fragment.getDialog()).getController().getEditView().setVisibility(View.GONE);

        ViewGroup panel = ((CustomAlertDialog)dialog).getController().getContentPanel();
        // GONE removes the first child's space from the panel, not just its drawing.
        panel.getChildAt(0).setVisibility(View.GONE);
    }
}
