/*
 * Copies the identify-point checkbox state into the activity's identifyPoint flag and reloads, so
 * getRecordCount fetches pile ids with the new flag.
 */
package com.garnovex.egstar.measure;

import android.widget.CompoundButton;

class IdentifyPointCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RoadStakePileListActivity activity;

    IdentifyPointCheckListener(RoadStakePileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.identifyPoint = isChecked;
        activity.reloadData(true);
    }
}
