/*
 * Forwards each flip of a switch on the stakeout export screen to the shared SectionExporter
 * singleton as its absolute-offset setting, so the exporter always holds the switch's latest
 * state.
 */
package com.garnovex.road;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.export.SectionExporter;

class AbsoluteOffsetToggleListener implements ToggleCallback {
    final UserItemPageRoadDesignStakeoutExportActivity activity;

    AbsoluteOffsetToggleListener(UserItemPageRoadDesignStakeoutExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean value) {
        SectionExporter.getInstance().setAbsoluteOffset(value);
    }
}
