package com.garnovex.epstar.epline;

import com.garnovex.customwidget.ToggleCallback;

/**
 * Copies the toggle's new state into showRecently; nothing else reacts to the change here.
 */
class EPLineSurveySettingOptionThreeListener implements ToggleCallback {
    final EPLineSurveySettingActivity activity;

    EPLineSurveySettingOptionThreeListener(EPLineSurveySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean toggled) {
        this.activity.showRecently = toggled;
    }
}
