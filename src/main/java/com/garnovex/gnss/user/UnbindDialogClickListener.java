package com.garnovex.gnss.user;

import android.content.Context;
import android.content.DialogInterface;
import com.garnovex.gnss.customs.CloudAccountManager;

class UnbindDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final UserPageManageCloudSetting setting;

    UnbindDialogClickListener(UserPageManageCloudSetting page) {
        setting = page;
    }

    /**
     * Runs for whichever button it is attached to, since which is not checked; it only asks the
     * CloudAccountManager instance to bind the device.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        CloudAccountManager.getInstance((Context) null).bindDevice();
    }
}
