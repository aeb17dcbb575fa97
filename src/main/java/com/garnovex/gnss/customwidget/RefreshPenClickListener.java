/*
 * Tapping the title pen flips ClickToRefreshDialog's editMode and applies it; onStart applies this
 * stored flag again.
 */
package com.garnovex.gnss.customwidget;

import android.view.View;

class RefreshPenClickListener implements View.OnClickListener {

    final ClickToRefreshDialog dialog;

    RefreshPenClickListener(ClickToRefreshDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.editMode = !dialog.editMode;
        dialog.setEditMode(dialog.editMode);
    }
}
