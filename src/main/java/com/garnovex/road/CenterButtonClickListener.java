/*
 * Handles a click by asking the fragment's coordinate view to move back to its center; coordView
 * must already exist when the button is pressed.
 */
package com.garnovex.road;

import android.view.View;

class CenterButtonClickListener implements View.OnClickListener {
    final RoadDesignGraphFragment fragment;

    CenterButtonClickListener(RoadDesignGraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.coordView.moveToCenter();
    }
}
