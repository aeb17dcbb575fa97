/*
 * Passes the chosen dialog entry index to the stakeout list activity's
 * StakeoutListItemBreakAction, then dismisses the dialog once that call returns.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;

class StakeoutListDialogClickListener implements DialogInterface.OnClickListener {
    final EPTowerGroundworStakeoutkListActivity activity;

    StakeoutListDialogClickListener(EPTowerGroundworStakeoutkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        activity.StakeoutListItemBreakAction(index);
        dialog.dismiss();
    }
}
