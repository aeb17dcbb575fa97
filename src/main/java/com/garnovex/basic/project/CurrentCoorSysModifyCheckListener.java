/*
 * Every time the switch is toggled, writes the new state straight into the current project
 * config's coordinate settings through setEnabled, without touching the owning activity.
 */
package com.garnovex.basic.project;

import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.ToggleCallback;

class CurrentCoorSysModifyCheckListener implements ToggleCallback {
    final ProjectItemPageCurrentCoorSysModifyActivity activity;

    CurrentCoorSysModifyCheckListener(ProjectItemPageCurrentCoorSysModifyActivity owner) {
        activity = owner;
    }

    @Override
    public void onToggled(boolean on) {
        boolean isOpen = on;
        ProjectConfigManager.getInstance().getConfig().getCoordinateSettings().setEnabled(isOpen);
    }
}
