/*
 * Maps hardware hot keys onto the stake map: up zooms in, down zooms out, and confirm clicks the
 * first action button as if it had been tapped.
 */
package com.garnovex.epstar;

import com.garnovex.hotkey.HotKeyCallback;

class LineStakeMapCallback extends HotKeyCallback {
    final EPStarLineStakeMapActivity activity;

    LineStakeMapCallback(EPStarLineStakeMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpKey() {
        activity.mapControl.zoomIn();
    }

    @Override
    public void onDownKey() {
        activity.mapControl.zoomOut();
    }

    @Override
    public void onConfirmKey() {
        activity.actionButtons[0].performClick();
    }
}
