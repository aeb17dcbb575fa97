/*
 * Positive-button handler for the alert shown when no road files exist; its onClick body is empty
 * and runs no code.
 */
package com.garnovex.egstar.measure;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final RoadStakePileListActivity activity;

    ConfirmDialogListener(RoadStakePileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
