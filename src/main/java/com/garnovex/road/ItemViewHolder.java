/*
 * Groups one row's name text and icon view with the owning manager activity.
 */
package com.garnovex.road;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    final UserItemPageRoadDesignManagerActivity2 activity;
    TextView nameText;
    ImageView iconView;

    ItemViewHolder(UserItemPageRoadDesignManagerActivity2 activity) {
        this.activity = activity;
    }
}
