/*
 * Reflects collection state on the activity's action buttons and map view. While collecting, every
 * button is disabled except index 1; when collection stops, this is inverted. Lock and unlock
 * switch all buttons together, and redraw invalidates the map view if it exists. Success and
 * failure callbacks do nothing.
 */
package com.garnovex.epstar;

import android.widget.Button;
import android.widget.Toast;

import com.garnovex.basiccommon.CollectCallback;

class StakeMapMessageHandler extends CollectCallback {
    /**
     * Created once on the first tip and then reused, so each new tip replaces the text of the same
     * toast instead of stacking another toast.
     */
    private Toast toast = null;
    final EPStarLineStakeMapActivity activity;

    StakeMapMessageHandler(EPStarLineStakeMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowTips(String tips) {
        // Null or empty tips are ignored.
        if (tips != null && !tips.isEmpty()) {
            if (this.toast == null) {
                this.toast = Toast.makeText(activity.mapControl.getContext(), "", Toast.LENGTH_SHORT);
            }
            if (this.toast != null) {
                this.toast.setText(tips);
                this.toast.show();
            }
        }
    }

    @Override
    public void onCollecting() {
        for (Button button : activity.actionButtons) {
            button.setEnabled(false);
        }
        // Index 1 is the only button left usable while collecting, so actionButtons must hold at
        // least two buttons.
        activity.actionButtons[1].setEnabled(true);
    }

    @Override
    public void onCollectStopped() {
        for (Button button : activity.actionButtons) {
            button.setEnabled(true);
        }
        activity.actionButtons[1].setEnabled(false);
    }

    @Override
    public void onLockButtons() {
        for (Button button : activity.actionButtons) {
            button.setEnabled(false);
        }
    }

    @Override
    public void onUnlockButtons() {
        for (Button button : activity.actionButtons) {
            button.setEnabled(true);
        }
    }

    @Override
    public void onCollectSucceeded() {
    }

    @Override
    public void onCollectFailed() {
    }

    @Override
    public void onRedraw() {
        if (activity.mapView != null) {
            activity.mapView.invalidate();
        }
    }
}
