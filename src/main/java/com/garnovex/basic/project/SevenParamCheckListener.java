/*
 * Applies a toggle to the seven-parameter page: updateUseState receives the new state first, and
 * only afterwards is isUseSevenParam set, so the old value is visible during that call.
 */
package com.garnovex.basic.project;

import com.garnovex.customwidget.ToggleCallback;

class SevenParamCheckListener implements ToggleCallback {
    final ProjectItemPageCoordinateSystemUseSevenParamActivity activity;

    SevenParamCheckListener(ProjectItemPageCoordinateSystemUseSevenParamActivity owner) {
        activity = owner;
    }

    @Override
    public void onToggled(boolean on) {
        activity.updateUseState(on);
        activity.isUseSevenParam = on;
    }
}
