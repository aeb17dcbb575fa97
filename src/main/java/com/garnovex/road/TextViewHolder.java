/*
 * Holds four text views of one row, together with a reference to the owning section activity.
 */
package com.garnovex.road;

import android.widget.TextView;

class TextViewHolder {
    final UserItemPageRoadDesignVtcSectionActivity owner;
    TextView nameView;
    TextView valueView;
    TextView unitView;
    TextView statusView;

    TextViewHolder(UserItemPageRoadDesignVtcSectionActivity parent) {
        this.owner = parent;
    }
}
