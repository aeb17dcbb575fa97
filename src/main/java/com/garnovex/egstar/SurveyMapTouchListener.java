/*
 * Touch listener for the survey map. Any touch clears mapCentered and resets the centre button
 * image, and on finger lift the tap position goes to selectSurveyItem.
 */
package com.garnovex.egstar;

import android.view.MotionEvent;
import android.view.View;

import com.garnovex.egstar.R;

class SurveyMapTouchListener implements View.OnTouchListener {
    // 用户在采集地图上点按时触发点选逻辑。
    final EGStarSurveyMapActivity activity;  // 宿主地图 Activity。

    SurveyMapTouchListener(EGStarSurveyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.mapCentered = false;
        activity.centralYesView.setBackgroundResource(R.drawable.central_yes);
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) { // 只在抬手事件时处理点击目标。
            return false;             // 不消费事件，交给地图继续处理。
        }
        activity.selectSurveyItem(motionEvent.getX(), motionEvent.getY());
        // Returns false even after selecting, so the map still receives the whole gesture.
        return false;
    }
}
