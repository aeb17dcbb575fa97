/*
 * On each toggle, first passes the new state to the four-parameter page's updateUseState and then
 * stores it in fourParamUsed. During updateUseState the field therefore still holds the previous
 * state.
 */
package com.garnovex.basic.project;

import com.garnovex.customwidget.ToggleCallback;

class FourParamCheckListener implements ToggleCallback {
    final ProjectItemPageCoordinateSystemUseFourParamActivity activity;

    FourParamCheckListener(ProjectItemPageCoordinateSystemUseFourParamActivity owner) {
        activity = owner;
    }

    @Override
    public void onToggled(boolean on) {
        activity.updateUseState(on);
        activity.fourParamUsed = on;
    }
}
