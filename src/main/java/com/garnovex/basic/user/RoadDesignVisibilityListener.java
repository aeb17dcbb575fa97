/*
 * Stores the toggle in useMileageLimit and gives both views the same visibility: VISIBLE when
 * checked and GONE otherwise. Despite its name, hiddenView is shown and hidden together with
 * visibleView, not opposite to it.
 */
package com.garnovex.basic.user;

import android.view.View;

import com.garnovex.customwidget.ToggleCallback;

class RoadDesignVisibilityListener implements ToggleCallback {
    final UserItemPageRoadDesignStakeoutSetActivity activity;
    final View visibleView;
    final View hiddenView;

    RoadDesignVisibilityListener(UserItemPageRoadDesignStakeoutSetActivity activity,
                                  View visibleView, View hiddenView) {
        this.activity = activity;
        this.visibleView = visibleView;
        this.hiddenView = hiddenView;
    }

    @Override
    public void onToggled(boolean checked) {
        activity.useMileageLimit = checked;
        visibleView.setVisibility(checked ? View.VISIBLE : View.GONE);
        hiddenView.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
