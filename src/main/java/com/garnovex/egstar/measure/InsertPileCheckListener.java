/*
 * Copies the insert-pile checkbox state into the activity's insertPilePoint flag and reloads, so
 * getRecordCount fetches pile ids with the new flag.
 */
package com.garnovex.egstar.measure;

import android.widget.CompoundButton;

class InsertPileCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RoadStakePileListActivity activity;

    InsertPileCheckListener(RoadStakePileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.insertPilePoint = isChecked;
        activity.reloadData(true);
    }
}
