/*
 * Dialog click listener whose onClick is empty. It stores the surface manager activity but leaves
 * it unchanged when the dialog is clicked.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;

class EPStarSurfaceManagerIgnoreClickListener implements DialogInterface.OnClickListener {
    final EPStarSurfaceManagerPageActivity activity;

    EPStarSurfaceManagerIgnoreClickListener(EPStarSurfaceManagerPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
