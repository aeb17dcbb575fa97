/*
 * Passes the item picked in a choice dialog, with the new slope activity's currently selected row,
 * to handleMenuAction, then closes the dialog.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class SlopeSideNewSlopeChoiceListener implements DialogInterface.OnClickListener {
    final UserItemPageRoadDesignSlopeSideNewSlopeActivity activity;

    SlopeSideNewSlopeChoiceListener(UserItemPageRoadDesignSlopeSideNewSlopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handleMenuAction(which, activity.selectedIndex);
        dialog.dismiss();
    }
}
