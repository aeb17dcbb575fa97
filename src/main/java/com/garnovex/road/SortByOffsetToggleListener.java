/*
 * Forwards each flip of a switch on the stakeout export screen to the shared SectionExporter
 * singleton as its sort-by-offset setting.
 */
package com.garnovex.road;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.export.SectionExporter;

class SortByOffsetToggleListener implements ToggleCallback {
    final UserItemPageRoadDesignStakeoutExportActivity activity;

    SortByOffsetToggleListener(UserItemPageRoadDesignStakeoutExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean value) {
        SectionExporter.getInstance().setSortByOffset(value);
    }
}
