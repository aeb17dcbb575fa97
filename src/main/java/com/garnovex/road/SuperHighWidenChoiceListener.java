/*
 * Passes the item picked in a choice dialog, with the activity's currently selected row, to
 * handleMenuAction, then closes the dialog.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class SuperHighWidenChoiceListener implements DialogInterface.OnClickListener {
    final UserItemPageRoadDesignSuperHighAndWiden activity;

    SuperHighWidenChoiceListener(UserItemPageRoadDesignSuperHighAndWiden activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handleMenuAction(which, activity.selectedIndex);
        dialog.dismiss();
    }
}
