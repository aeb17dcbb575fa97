/*
 * Empty dialog click handler for UserPageManageActivity; onClick ignores the dialog, the button
 * index and the stored activity.
 */
package com.garnovex.basic.user;

import android.content.DialogInterface;

class PageManageCancelListener implements DialogInterface.OnClickListener {
    final UserPageManageActivity activity;

    PageManageCancelListener(UserPageManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
