/*
 * Confirm handler that logs the user out on the activity and then calls refreshLoginState, in that
 * order so that the refresh sees the logged-out state.
 */
package com.garnovex.basic.user;

import android.content.DialogInterface;

class PageManageConfirmListener implements DialogInterface.OnClickListener {
    final UserPageManageActivity activity;

    PageManageConfirmListener(UserPageManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
        activity.refreshLoginState();
    }
}
