/*
 * Confirm button handler for the current coordinate system modify page. Any click, whatever button
 * index it reports, calls the activity's confirmModify with true.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

class CurrentCoorSysModifyConfirmListener implements DialogInterface.OnClickListener {
    final ProjectItemPageCurrentCoorSysModifyActivity activity;

    CurrentCoorSysModifyConfirmListener(ProjectItemPageCurrentCoorSysModifyActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmModify(true);
    }
}
