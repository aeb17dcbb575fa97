/*
 * Dialog button handler whose onClick does nothing, leaving the click's outcome to the dialog
 * itself; the stored activity reference is never read.
 */
package com.garnovex.basic.user;

import android.content.DialogInterface;

class NewPointFileCancelListener implements DialogInterface.OnClickListener {
    final UserItemPageStakeoutManagerNewPointFileActivity activity;

    NewPointFileCancelListener(UserItemPageStakeoutManagerNewPointFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
