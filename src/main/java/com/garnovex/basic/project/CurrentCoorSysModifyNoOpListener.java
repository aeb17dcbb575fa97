/*
 * Dialog click listener for the current coordinate system modify page whose onClick does nothing,
 * leaving its button without any effect of its own.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

class CurrentCoorSysModifyNoOpListener implements DialogInterface.OnClickListener {
    final ProjectItemPageCurrentCoorSysModifyActivity activity;

    CurrentCoorSysModifyNoOpListener(ProjectItemPageCurrentCoorSysModifyActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
