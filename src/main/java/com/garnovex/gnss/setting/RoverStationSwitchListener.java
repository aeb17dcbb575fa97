/*
 * Applies a toggle's on/off state to three places in turn: the stored ConfigStore flag, the
 * SicClient attitude setting and the activity's level-bubble visibility.
 */
package com.garnovex.gnss.setting;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ConfigStore;

class RoverStationSwitchListener implements ToggleCallback {
    final SettingPageRoverStationActivity activity;
    RoverStationSwitchListener(SettingPageRoverStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        // GnssOutputHandler later reads this stored flag back and writes it as 1 or 0 into its raw
        // message string.
        ConfigStore.getInstance(null).setUseAcclivitousEqualize(on);
        SicClient.getInstance().setAttitudeOnChange(on);
        activity.updateLevelBubbleVisibility(on);
    }
}
