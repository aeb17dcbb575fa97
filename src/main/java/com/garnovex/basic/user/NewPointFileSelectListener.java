package com.garnovex.basic.user;

import android.content.DialogInterface;

/**
 * Handles a pick in the new point file dialog by passing the chosen index to the activity.
 */
class NewPointFileSelectListener implements DialogInterface.OnClickListener {
    final UserItemPageStakeoutManagerNewPointFileActivity activity;

    NewPointFileSelectListener(UserItemPageStakeoutManagerNewPointFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked item index goes straight to onItemMenuSelected, and the dialog is then dismissed
        // so a single pick closes it.
        activity.onItemMenuSelected(which);
        dialog.dismiss();
    }
}
