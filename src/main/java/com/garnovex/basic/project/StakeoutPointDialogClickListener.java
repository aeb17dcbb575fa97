/*
 * Passes the tapped dialog item's index to the stakeout list activity as its page-title choice,
 * then closes the dialog.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

class StakeoutPointDialogClickListener implements DialogInterface.OnClickListener {

    final ProjectPageManageStakeoutPointListActivity activity;

    StakeoutPointDialogClickListener(ProjectPageManageStakeoutPointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setPageTitle(which);
        dialog.dismiss();
    }
}
