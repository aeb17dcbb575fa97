/*
 * Copies the calculate-point checkbox state into the activity's calculatePoint flag and reloads,
 * so getRecordCount fetches pile ids with the new flag.
 */
package com.garnovex.egstar.measure;

import android.widget.CompoundButton;

class CalculatePointCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RoadStakePileListActivity activity;

    CalculatePointCheckListener(RoadStakePileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.calculatePoint = isChecked;
        activity.reloadData(true);
    }
}
