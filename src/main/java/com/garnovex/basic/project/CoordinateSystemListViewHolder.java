/*
 * Plain holder for one coordinate system list row's TextView and ImageView, tied to its owning
 * list page, with no behaviour of its own.
 */
package com.garnovex.basic.project;

import android.widget.ImageView;
import android.widget.TextView;

class CoordinateSystemListViewHolder {
    TextView textView;
    ImageView imageView;
    final ProjectItemPageCoordinateSystemListActivity activity;

    CoordinateSystemListViewHolder(ProjectItemPageCoordinateSystemListActivity owner) {
        activity = owner;
    }
}
