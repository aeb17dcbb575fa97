package com.garnovex.basic.user;

import android.content.DialogInterface;

/**
 * The chosen index is handed to onItemMenuSelected, then the dialog is closed.
 */
class NewLineFileChoiceListener implements DialogInterface.OnClickListener {
    final UserItemPageStakeoutManagerNewLineFileActivity activity;

    NewLineFileChoiceListener(UserItemPageStakeoutManagerNewLineFileActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int i) {
        this.activity.onItemMenuSelected(i);
        dialog.dismiss();
    }
}
