/*
 * Runs road validation on a background thread in element design mode and reports the outcome
 * through the default EventBus, so subscribers get the result without blocking the screen.
 */
package com.garnovex.road;

import com.garnovex.event.EventMessage;
import com.garnovex.stakeout.StakeoutRoadManager;

import de.greenrobot.event.EventBus;

class ElementFileGenerateThread extends Thread {
    final UserItemPageRoadDesignNewElementFileActivity activity;

    ElementFileGenerateThread(UserItemPageRoadDesignNewElementFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The mode is set first, so validation runs with element mode already in place.
        StakeoutRoadManager.getInstance().setDesignMode(DesignMode.DESIGN_MODE_ELEMENT);
        RoadError err = StakeoutRoadManager.getInstance().validateRoad();
        // A missing vertical curve still counts as success: 1 is posted for it and for full
        // success, 0 for every other error.
        if (RoadError.ROAD_DESIGN_SUCCEED == err || RoadError.ERROR_LACK_VERTICAL_CURVE == err) {
            EventBus.getDefault().post(new EventMessage(1));
        } else {
            EventBus.getDefault().post(new EventMessage(0));
        }
    }
}
