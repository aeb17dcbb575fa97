/*
 * Stores the toggle state in useAssistVertical. It shows layoutCollectDistance when checked and
 * sets it to GONE otherwise, which removes its space, so the distance row appears only while the
 * option is on.
 */
package com.garnovex.basic.user;

import android.view.View;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.ToggleCallback;

class RoadDesignCollectDistanceListener implements ToggleCallback {
    final UserItemPageRoadDesignStakeoutSetActivity activity;

    RoadDesignCollectDistanceListener(UserItemPageRoadDesignStakeoutSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean checked) {
        activity.useAssistVertical = checked;
        activity.findViewById(R.id.layoutCollectDistance).setVisibility(
                checked ? View.VISIBLE : View.GONE);
    }
}
