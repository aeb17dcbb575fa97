/*
 * A dialog button listener that keeps a reference to the cloud settings page but performs no
 * action when its button is clicked.
 */
package com.garnovex.gnss.user;

import android.content.DialogInterface;

class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final UserPageManageCloudSetting setting;

    CancelDialogClickListener(UserPageManageCloudSetting page) {
        setting = page;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
