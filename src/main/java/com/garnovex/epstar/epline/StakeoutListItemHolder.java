/*
 * Caches the views of one stakeout list row. StakeoutListAdapter fills it when it inflates the row
 * and reads it back from the row's tag on reuse.
 */
package com.garnovex.epstar.epline;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

class StakeoutListItemHolder {
    final EPTowerGroundworStakeoutkListActivity activity;

    StakeoutListItemHolder(EPTowerGroundworStakeoutkListActivity activity) {
        this.activity = activity;
    }

    TextView titleView;
    TextView nothView;
    TextView eathView;
    TextView heightView;
    TextView mileageView;
    ListView itemList;
    LinearLayout resultLayout;
    Button stakeButton;
}
