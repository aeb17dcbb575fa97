/*
 * Caches the four text views of one nested result row; the holder is reused through the row's tag.
 */
package com.garnovex.epstar.epline;

import android.widget.TextView;

class StakeoutResultItemHolder {
    final EPTowerGroundworStakeoutkListActivity activity;

    StakeoutResultItemHolder(EPTowerGroundworStakeoutkListActivity activity) {
        this.activity = activity;
    }

    TextView titleView;
    TextView nothView;
    TextView eathView;
    TextView heightView;

}
