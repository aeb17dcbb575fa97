package com.garnovex.epstar.epline;

import com.garnovex.customwidget.ToggleCallback;

/**
 * Copies the toggle's new state into showPreEPLine; nothing else reacts to the change here.
 */
class EPLineSurveySettingOptionTwoListener implements ToggleCallback {
    final EPLineSurveySettingActivity activity;

    EPLineSurveySettingOptionTwoListener(EPLineSurveySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean toggled) {
        this.activity.showPreEPLine = toggled;
    }
}
