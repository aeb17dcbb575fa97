/*
 * Dialog button listener that calls removeSelectedLayers on the layer manager activity, whatever
 * button index it receives.
 */
package com.garnovex.basic.project.layer;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final LayerPageManagerActivity2 activity;

    ConfirmClickListener(LayerPageManagerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.removeSelectedLayers();
    }
}
