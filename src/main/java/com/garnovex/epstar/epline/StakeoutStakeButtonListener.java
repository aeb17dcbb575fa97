/*
 * Starts staking out a row: reads the row index from the tapped button's tag, puts stakeoutData
 * into mode 0 with no selected point and that index selected, then finishes the list activity.
 */
package com.garnovex.epstar.epline;

import android.view.View;

class StakeoutStakeButtonListener implements View.OnClickListener {
    final EPTowerGroundworStakeoutkListActivity activity;

    StakeoutStakeButtonListener(EPTowerGroundworStakeoutkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Integer index = (Integer) v.getTag();
        activity.stakeoutData.setSelectedPoint(-1);
        activity.stakeoutData.setMode(0);
        activity.stakeoutData.setSelectedIndex(index.intValue());
        activity.finish();
    }
}
