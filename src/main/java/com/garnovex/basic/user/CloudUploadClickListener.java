/*
 * On each click, calls sendMessage on the LoginRegisterManager instance for the settings screen's
 * application context; the clicked view is ignored and nothing comes back to the screen.
 */
package com.garnovex.basic.user;

import android.view.View;

import com.garnovex.could.LoginRegisterManager;

class CloudUploadClickListener implements View.OnClickListener {
    final UserItemPageSettingCloudSetting setting;

    CloudUploadClickListener(UserItemPageSettingCloudSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        LoginRegisterManager.getInstance(setting.getApplicationContext()).sendMessage();
    }
}
