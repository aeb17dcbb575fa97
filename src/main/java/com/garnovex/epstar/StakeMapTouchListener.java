/*
 * Any touch on the map turns off auto-centering and switches the center button's image. A finger
 * release passes its coordinates to onMapClick. Returning false lets the map view still handle the
 * gesture itself.
 */
package com.garnovex.epstar;

import android.view.MotionEvent;
import android.view.View;

import com.garnovex.egstar.R;

class StakeMapTouchListener implements View.OnTouchListener {
    final EPStarLineStakeMapActivity activity;

    StakeMapTouchListener(EPStarLineStakeMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.autoCenter = false;
        activity.centerButton.setBackgroundResource(R.drawable.central_yes);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.onMapClick(event.getX(), event.getY());
        }
        return false;
    }
}
