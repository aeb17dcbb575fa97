package com.garnovex.basic.project;

import com.garnovex.customwidget.ToggleCallback;

class CorrectionParamCheckListener implements ToggleCallback {
    final ProjectItemPageCoordinateSystemUseCorrectionParamActivity activity;

    CorrectionParamCheckListener(ProjectItemPageCoordinateSystemUseCorrectionParamActivity owner) {
        activity = owner;
    }

    @Override
    public void onToggled(boolean on) {
        // setCorrectParamsVisible runs before useCorrection changes, so during that call the field still
        // holds the previous value.
        activity.setCorrectParamsVisible(on);
        activity.useCorrection = on;
    }
}
