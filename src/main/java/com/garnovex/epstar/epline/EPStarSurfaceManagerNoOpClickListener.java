/*
 * Dialog click listener with an empty onClick. It holds the surface manager activity, but a click
 * performs no action on it.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;

class EPStarSurfaceManagerNoOpClickListener implements DialogInterface.OnClickListener {
    final EPStarSurfaceManagerPageActivity activity;

    EPStarSurfaceManagerNoOpClickListener(EPStarSurfaceManagerPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
