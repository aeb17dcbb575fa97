/*
 * Applies a toggle of the level switch in three steps: it stores the value in ConfigStore, passes
 * it to SicClient through setAttitudeOnChange, then calls the activity's refreshLevelState with
 * the same value.
 */
package com.garnovex.basic.setting;


import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ConfigStore;

class LevelGnssSwitchListener implements ToggleCallback {
    final SettingItemPageLevelActivity levelActivity;

    LevelGnssSwitchListener(SettingItemPageLevelActivity levelActivity){
        this.levelActivity = levelActivity;
    }

    @Override
    public void onToggled(boolean checked) {
        ConfigStore.getInstance(null).setUseAcclivitousEqualize(checked);
        SicClient.getInstance().setAttitudeOnChange(checked);
        levelActivity.refreshLevelState(checked);
    }
}
