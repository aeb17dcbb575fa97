/*
 * Collection-lifecycle callback that keeps the stakeout map's bottom buttons, redraws and messages
 * in step with collecting. Starting a collect disables every button except index 1, and finishing
 * enables every button except index 1. The two control hooks switch the whole row on or off.
 * Status and data changes are ignored.
 */
package com.garnovex.egstar;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.garnovex.basiccommon.CollectCallback;
import com.garnovex.dataaccess.DatabaseManager;

class StakeMapUiCallback extends CollectCallback {
    // 监听采集生命周期，刷新放样页按钮和提示状态。

    final EGStarStakeMapActivity activity;        // 放样地图 Activity。
    /**
     * Created on the first non-empty message and then reused, so a new message replaces the shown
     * text instead of queuing another toast.
     */
    private Toast toast = null;          // 全局复用 Toast。

    StakeMapUiCallback(EGStarStakeMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCollectStarted() {
        for (Button button : activity.bottomButtons) {
            button.setEnabled(false);
        }
        // Comes after the loop so that index 1 ends up enabled; reversing the order would leave it
        // disabled.
        activity.bottomButtons[1].setEnabled(true);
    }

    @Override // com.garnovex.basiccommon.CollectCallback
    public void onCollectFinished() {
        for (Button button : activity.bottomButtons) {
            button.setEnabled(true);
        }
        activity.bottomButtons[1].setEnabled(false);
    }

    @Override // com.garnovex.basiccommon.CollectCallback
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

    @Override // com.garnovex.basiccommon.CollectCallback
    public void onStatusChanged() {
    }

    @Override // com.garnovex.basiccommon.CollectCallback
    public void onDataChanged() {
    }

    @Override // com.garnovex.basiccommon.CollectCallback
    public void onRedraw() {
        // The redraw is skipped while the map view has not been set.
        if (activity.mapView != null) {
            activity.mapView.invalidate();
        }
    }

    @Override // com.garnovex.basiccommon.CollectCallback
    public void onMessage(String msg) {
        // Null or empty messages show nothing and do not create the toast.
        if (msg == null || msg.isEmpty()) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(activity.stakeoutHelper.getActivity(), "", Toast.LENGTH_SHORT);
        }
        if (toast != null) {
            toast.setText(msg);
            toast.show();
        }
    }
}
