/*
 * Caches the four text views of one TowerResultAdapter row; the holder is reused through the row's
 * tag.
 */
package com.garnovex.epstar.epline;

import android.widget.TextView;

class TowerResultItemHolder {
    final EPTowerGroundworkActivity activity;

    TowerResultItemHolder(EPTowerGroundworkActivity activity) {
        this.activity = activity;
    }

    TextView titleView;
    TextView nothView;
    TextView eathView;
    TextView heightView;

}
