/*
 * Copies the toggle's checked state into the activity's displayIdentify field; nothing else
 * changes here, so the code that reads the field decides when it takes effect.
 */
package com.garnovex.basic.user;

import com.garnovex.customwidget.ToggleCallback;

class RoadDesignDisplayIdentifyListener implements ToggleCallback {
    final UserItemPageRoadDesignStakeoutSetActivity activity;

    RoadDesignDisplayIdentifyListener(UserItemPageRoadDesignStakeoutSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean checked) {
        activity.displayIdentify = checked;
    }
}
