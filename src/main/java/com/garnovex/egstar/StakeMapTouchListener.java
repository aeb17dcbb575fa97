package com.garnovex.egstar;

import android.view.MotionEvent;
import android.view.View;

import com.garnovex.egstar.R;

class StakeMapTouchListener implements View.OnTouchListener {
    // StakeMapTouchListener 处理放样地图点击后的选点行为。
    final EGStarStakeMapActivity activity;

    StakeMapTouchListener(EGStarStakeMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch leaves central mode and resets the icon, even when no tap follows.
        this.activity.centralMode = false;
        this.activity.centralYesView.setBackgroundResource(R.drawable.central_yes);
        // Selection runs only when the finger lifts; returning false
        // lets the map handle the event too.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        this.activity.selectStakePoint(motionEvent.getX(), motionEvent.getY());
        return false;
    }
}
