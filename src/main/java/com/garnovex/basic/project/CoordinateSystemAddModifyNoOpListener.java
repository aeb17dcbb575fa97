/*
 * Dialog click listener for the coordinate system add/modify page whose onClick performs no
 * action, so the button it is attached to changes nothing.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

class CoordinateSystemAddModifyNoOpListener implements DialogInterface.OnClickListener {
    final ProjectItemPageCoordinateSystemAddModifyActivity activity;

    CoordinateSystemAddModifyNoOpListener(ProjectItemPageCoordinateSystemAddModifyActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
