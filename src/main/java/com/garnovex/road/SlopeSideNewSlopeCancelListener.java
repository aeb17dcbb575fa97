/*
 * Click handler for a button in the new slope screen's dialogs; pressing it runs no action of its
 * own.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class SlopeSideNewSlopeCancelListener implements DialogInterface.OnClickListener {
    final UserItemPageRoadDesignSlopeSideNewSlopeActivity activity;

    SlopeSideNewSlopeCancelListener(UserItemPageRoadDesignSlopeSideNewSlopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
