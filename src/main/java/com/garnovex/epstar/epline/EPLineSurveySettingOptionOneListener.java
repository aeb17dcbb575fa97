package com.garnovex.epstar.epline;

import com.garnovex.customwidget.ToggleCallback;

/**
 * Copies the toggle's new state into showAllEPLine; nothing else reacts to the change here.
 */
class EPLineSurveySettingOptionOneListener implements ToggleCallback {
    final EPLineSurveySettingActivity activity;

    EPLineSurveySettingOptionOneListener(EPLineSurveySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean toggled) {
        this.activity.showAllEPLine = toggled;
    }
}
