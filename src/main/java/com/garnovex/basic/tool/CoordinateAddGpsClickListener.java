/*
 * Handler for the title's GPS button. It closes the coordinate dialog, then, if a host callback is
 * attached, asks it for a GPS fix with the dialog's identifier and withHigh set to true.
 */
package com.garnovex.basic.tool;

import android.view.View;

class CoordinateAddGpsClickListener implements View.OnClickListener {
    final CoordinateAddDialogFragment dialog;

    CoordinateAddGpsClickListener(CoordinateAddDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (dialog.callback != null) {
            dialog.callback.onGpsRequested(dialog.templateIdentifier, true);
        }
    }
}
