/*
 * Dialog button handler that turns deflection off on the line stakeout map activity and sets its
 * stake state to 1.
 */
package com.garnovex.epstar;

import android.content.DialogInterface;

class DeflectionCancelListener implements DialogInterface.OnClickListener {
    final EPStarLineStakeMapActivity activity;

    DeflectionCancelListener(EPStarLineStakeMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deflectionEnabled = false;
        activity.stakeState = 1;
    }
}
