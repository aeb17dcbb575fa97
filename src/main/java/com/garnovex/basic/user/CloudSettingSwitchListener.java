/*
 * Copies a toggle's checked state into AppConfig.setUseSyn, looked up through getInstance(null);
 * when that lookup returns null, the change is dropped with no effect.
 */
package com.garnovex.basic.user;


import com.garnovex.basiccommon.AppConfig;
import com.garnovex.customwidget.ToggleCallback;

class CloudSettingSwitchListener implements ToggleCallback {
    final UserItemPageSettingCloudSetting setting;

    CloudSettingSwitchListener(UserItemPageSettingCloudSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onToggled(boolean checked) {
        if (AppConfig.getInstance(null) != null) {
            AppConfig.getInstance(null).setUseSyn(checked);
        }
    }
}
