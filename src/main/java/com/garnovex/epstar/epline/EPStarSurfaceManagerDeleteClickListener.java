/*
 * Hands the dialog's which value directly to deleteItem, then dismisses the dialog.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;

class EPStarSurfaceManagerDeleteClickListener implements DialogInterface.OnClickListener {
    final EPStarSurfaceManagerPageActivity activity;

    EPStarSurfaceManagerDeleteClickListener(EPStarSurfaceManagerPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For list dialogs which is the tapped entry's position; for standard buttons it is a
        // negative button constant.
        this.activity.deleteItem(which);
        dialog.dismiss();
    }
}
