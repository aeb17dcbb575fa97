/*
 * Saves the switch state as the user-level flag in the AppConfig singleton, and skips the write
 * when getInstance(null) returns no instance.
 */
package com.garnovex.basic.setting;


import com.garnovex.basiccommon.AppConfig;
import com.garnovex.customwidget.ToggleCallback;

class LevelAppSwitchListener implements ToggleCallback {
    final SettingItemPageLevelActivity levelActivity;

    LevelAppSwitchListener(SettingItemPageLevelActivity levelActivity){
        this.levelActivity = levelActivity;
    }

    @Override
    public void onToggled(boolean checked) {
        if(AppConfig.getInstance(null) != null) {
            AppConfig.getInstance(null).setUserLevel(checked);
        }
    }
}
