/*
 * Dialog handler that closes the dialog, then resets the activity's stake controller and refreshes
 * it afterwards so the display reflects the reset state.
 */
package com.garnovex.epstar;

import android.content.DialogInterface;

class ResetStakeoutListener implements DialogInterface.OnClickListener {
    final EPStarLineStakeMapActivity activity;

    ResetStakeoutListener(EPStarLineStakeMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.stakeController.reset();
        activity.stakeController.refresh();
    }
}
