/*
 * Handler for the two-field dialog's GPS title button. It dismisses the dialog, then, when a host
 * callback exists, requests a GPS fix with the dialog's identifier and withHigh set to true.
 */
package com.garnovex.basic.tool;

import android.view.View;

class CoordinatePointXyGpsClickListener implements View.OnClickListener {
    final CoordinatePointXyAddDialogFragment fragment;

    CoordinatePointXyGpsClickListener(CoordinatePointXyAddDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();

        if (fragment.callback != null) {
            fragment.callback.onGpsRequested(fragment.templateIdentifier, true);
        }
    }
}
