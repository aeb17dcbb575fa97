/*
 * Plain holder for one list row's icon and name views plus the owning activity; it has no
 * behaviour, and whoever creates it fills the view fields.
 */
package com.garnovex.basic.user;

import android.widget.ImageView;
import android.widget.TextView;

class StakeoutManagerViewHolder {
    ImageView iconView;
    TextView nameText;

    final UserItemPageStakeoutManagerActivity activity;

    StakeoutManagerViewHolder(UserItemPageStakeoutManagerActivity activity) {
        this.activity = activity;
    }
}
