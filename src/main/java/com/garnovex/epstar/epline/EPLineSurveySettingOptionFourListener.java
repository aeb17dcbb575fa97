package com.garnovex.epstar.epline;

import com.garnovex.customwidget.ToggleCallback;

/**
 * Copies the toggle's new state into useAutoZoom; nothing else reacts to the change here.
 */
class EPLineSurveySettingOptionFourListener implements ToggleCallback {
    final EPLineSurveySettingActivity activity;

    EPLineSurveySettingOptionFourListener(EPLineSurveySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean toggled) {
        this.activity.useAutoZoom = toggled;
    }
}
