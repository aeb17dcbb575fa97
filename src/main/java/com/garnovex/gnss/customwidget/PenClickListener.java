/*
 * Tapping the title pen flips AcceptPointRefreshDialog's editMode and applies it, so the saved
 * state matches what is shown.
 */
package com.garnovex.gnss.customwidget;

import android.view.View;

class PenClickListener implements View.OnClickListener {

    final AcceptPointRefreshDialog dialog;

    PenClickListener(AcceptPointRefreshDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.editMode = !dialog.editMode;
        dialog.setEditMode(dialog.editMode);
    }
}
