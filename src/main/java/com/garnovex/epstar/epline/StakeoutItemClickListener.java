/*
 * Handles taps on rows of the nested result list by recording the row and then running the
 * activity's StakeoutListItemClickAction with the tapped view.
 */
package com.garnovex.epstar.epline;

import android.view.View;
import android.widget.AdapterView;

class StakeoutItemClickListener implements AdapterView.OnItemClickListener {
    final StakeoutListAdapter adapter;

    StakeoutItemClickListener(StakeoutListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is set first, so the action reads the new index.
        adapter.activity.selectedPointIndex = position;
        adapter.activity.StakeoutListItemClickAction(view);
    }
}
