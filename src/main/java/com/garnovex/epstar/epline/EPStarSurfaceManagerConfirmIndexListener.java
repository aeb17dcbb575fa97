/*
 * Confirm listener tied to one list position: it removes the item at the index captured at
 * construction, reloads the activity's data and dismisses the dialog.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;

class EPStarSurfaceManagerConfirmIndexListener implements DialogInterface.OnClickListener {
    final EPStarSurfaceManagerPageActivity activity;
    /**
     * Fixed at construction; onClick ignores which.
     */
    final int index;

    EPStarSurfaceManagerConfirmIndexListener(EPStarSurfaceManagerPageActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onItemRemoved(this.index);
        this.activity.reloadData(Boolean.valueOf(true));
        dialog.dismiss();
    }
}
