/*
 * A dialog click handler for the stakeout list whose body is empty, so a click runs no code here.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;

class StakeoutListCancelListener implements DialogInterface.OnClickListener {
    final EPTowerGroundworStakeoutkListActivity activity;

    StakeoutListCancelListener(EPTowerGroundworStakeoutkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
    }
}
