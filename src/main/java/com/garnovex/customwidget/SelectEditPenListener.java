/*
 * Switches SelectEditDialog from choosing to typing when the pen is tapped: it hides the list,
 * shows the edit view, and hides the pen while keeping its space. It then reveals the content
 * panel's first child and binds the text watcher to the edit view.
 */
package com.garnovex.customwidget;

import android.view.View;
import android.view.ViewGroup;

class SelectEditPenListener implements View.OnClickListener {
    final SelectEditDialog fragment;

    SelectEditPenListener(SelectEditDialog d) {
        fragment = d;
    }

    @Override
    public void onClick(View v) {
        ((CustomAlertDialog)fragment.getDialog()).getController().getListView().setVisibility(View.GONE);
        ((CustomAlertDialog)fragment.getDialog()).getController().getEditView().setVisibility(View.VISIBLE);
        fragment.penView.setVisibility(View.INVISIBLE);

        ViewGroup panel = ((CustomAlertDialog)fragment.getDialog()).getController().getContentPanel();
        // This reverses the hiding SelectEditShowListener did when the dialog was created.
        panel.getChildAt(0).setVisibility(View.VISIBLE);
        fragment.bindEditText(((CustomAlertDialog)fragment.getDialog()).getController().getEditView());
    }
}
