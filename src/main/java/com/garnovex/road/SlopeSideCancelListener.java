/*
 * Click handler for a button in the slope side screen's dialogs; pressing it runs no action of its
 * own.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class SlopeSideCancelListener implements DialogInterface.OnClickListener {
    final UserItemPageRoadDesignSlopeSideActivity activity;

    SlopeSideCancelListener(UserItemPageRoadDesignSlopeSideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
