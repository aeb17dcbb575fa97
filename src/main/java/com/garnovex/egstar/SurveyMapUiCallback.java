/*
 * Collection-lifecycle callback for the survey map that switches the bottom button row, refreshes
 * the current point, shows messages and redraws the map. Starting a collect leaves only button 1
 * enabled. Finishing first updates the current point from SurveyItemManager's current item, then
 * enables every button except 1. The status and data hooks do nothing.
 */
package com.garnovex.egstar;

import android.widget.Button;
import android.widget.Toast;

import com.garnovex.basiccommon.CollectCallback;
import com.garnovex.config.SurveyItemManager;

class SurveyMapUiCallback extends CollectCallback {
    // 监听采集生命周期，刷新地图页按钮、提示和预览状态。

    final EGStarSurveyMapActivity activity;        // 当前地图页 Activity。
    /**
     * Built once from the info formatter's context and then reused, so each message overwrites the
     * visible toast's text.
     */
    private Toast toast = null;                    // 全局复用 Toast。

    SurveyMapUiCallback(EGStarSurveyMapActivity activity) {
        this.activity = activity;
    }

    @Override // com.garnovex.basiccommon.CollectCallback
    public void onCollectStarted() {
        for (Button button : activity.bottomButtons) {
            button.setEnabled(false);
        }
        activity.bottomButtons[1].setEnabled(true);
    }

    @Override
    public void onMessage(String msg) {
        // Null or empty messages are dropped before any toast is created.
        if (msg == null || msg.isEmpty()) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(activity.infoFormatter.getContext(), "", Toast.LENGTH_SHORT);
        }
        if (toast != null) {
            toast.setText(msg);
            toast.show();
        }
    }

    @Override
    public void onCollectFinished() {
        // Takes whatever item SurveyItemManager holds as current once collection ends.
        activity.currentPoint.update(SurveyItemManager.getInstance(null).getCurrentItem());
        for (Button button : activity.bottomButtons) {
            button.setEnabled(true);
        }
        activity.bottomButtons[1].setEnabled(false);
    }

    @Override
    public void onControlsDisabled() {
        for (Button button : activity.bottomButtons) {
            button.setEnabled(false);
        }
    }

    @Override // com.garnovex.basiccommon.CollectCallback
    public void onControlsEnabled() {
        for (Button button : activity.bottomButtons) {
            button.setEnabled(true);
        }
    }

    @Override
    public void onStatusChanged() {
    }

    @Override
    public void onDataChanged() {
    }

    @Override // com.garnovex.basiccommon.CollectCallback
    public void onRedraw() {
        // Skipped while no map view exists.
        if (activity.mapView != null) {
            activity.mapView.invalidate();
        }
    }
}
