/*
 * Handles taps on stakeout list rows using the activity's isExpanded and expandedPosition. Tapping
 * the expanded row collapses it, and any other tap opens the operation dialog for that row.
 */
package com.garnovex.epstar.epline;

import android.view.View;
import android.widget.AdapterView;

import com.garnovex.egstar.R;

class StakeoutListItemClickListener implements AdapterView.OnItemClickListener {
    final EPTowerGroundworStakeoutkListActivity activity;

    StakeoutListItemClickListener(EPTowerGroundworStakeoutkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // a second click on the expanded item collapses it
        if (activity.isExpanded && activity.isExpanded && activity.expandedPosition == position) {
            activity.isExpanded = false;
            activity.expandedPosition = position;

            // Redraws the list so that getView hides this row's result views.
            activity.stakeoutListAdapter.notifyDataSetChanged();
        } else {
            // This branch covers taps on other rows and any tap while no row is expanded.
            activity.showOperationDialog(activity.getString(R.string.toolCalculateOperation), position);
        }
    }
}
