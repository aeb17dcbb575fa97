package com.garnovex.road;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.export.SectionExporter;

/**
 * Writes the toggle to SectionExporter's shared absolute-offset setting, which affects every later
 * export.
 */
class StakeoutExportSwitchOffListener implements ToggleCallback {
    final UserItemPageRoadDesignStakeoutExportActivity activity;

    StakeoutExportSwitchOffListener(UserItemPageRoadDesignStakeoutExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean value) {
        SectionExporter.getInstance().setAbsoluteOffset(value);
    }
}
