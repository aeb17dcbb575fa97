/*
 * Passes each toggle change to the specified-point activity: applySpecifiedPoint runs with the new
 * state, and specifiedPointEnabled is set afterwards.
 */
package com.garnovex.epstar.epline;

import com.garnovex.customwidget.ToggleCallback;

class EPLineSurveySettingSpecifiedPointToggleListener implements ToggleCallback {
    final EPLineSurveySettingSpecifiedPointActivity activity;

    EPLineSurveySettingSpecifiedPointToggleListener(EPLineSurveySettingSpecifiedPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean toggled) {
        this.activity.applySpecifiedPoint(toggled);
        // This is set after the call, so applySpecifiedPoint still sees the previous
        // specifiedPointEnabled value while it runs.
        this.activity.specifiedPointEnabled = toggled;
    }
}
