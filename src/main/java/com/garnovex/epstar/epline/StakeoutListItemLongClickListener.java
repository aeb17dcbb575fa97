/*
 * Handles long presses on stakeout list rows with no action and returns false, reporting the long
 * press as not consumed.
 */
package com.garnovex.epstar.epline;

import android.view.View;
import android.widget.AdapterView;

class StakeoutListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final EPTowerGroundworStakeoutkListActivity activity;

    StakeoutListItemLongClickListener(EPTowerGroundworStakeoutkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        return false;
    }
}
