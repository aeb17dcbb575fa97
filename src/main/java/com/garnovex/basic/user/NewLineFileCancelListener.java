/*
 * Handles the cancel button of a dialog in the new line file activity with an empty body, so
 * cancelling triggers no action.
 */
package com.garnovex.basic.user;

import android.content.DialogInterface;

class NewLineFileCancelListener implements DialogInterface.OnClickListener {
    final UserItemPageStakeoutManagerNewLineFileActivity activity;

    NewLineFileCancelListener(UserItemPageStakeoutManagerNewLineFileActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int i) {
    }
}
