/*
 * Each toggle first runs the height fitting page's updateUseState with the new state, then sets
 * heightFittingUsed. While updateUseState runs, the field still reflects the old state.
 */
package com.garnovex.basic.project;

import com.garnovex.customwidget.ToggleCallback;

class HeightFittingParamCheckListener implements ToggleCallback {
    final ProjectItemPageCoordinateSystemUseHeightFittingParamActivity activity;

    HeightFittingParamCheckListener(ProjectItemPageCoordinateSystemUseHeightFittingParamActivity owner) {
        activity = owner;
    }

    @Override
    public void onToggled(boolean on) {
        activity.updateUseState(on);
        activity.heightFittingUsed = on;
    }
}
