/*
 * Validates the road on a background thread and posts an EventMessage to the default EventBus: 1
 * when validation succeeds or only lacks a vertical curve, 0 for every other error. It leaves the
 * design mode as it is.
 */
package com.garnovex.road;

import com.garnovex.event.EventMessage;
import com.garnovex.stakeout.StakeoutRoadManager;

import de.greenrobot.event.EventBus;

class IntersectFileGenerateThread extends Thread {
    final UserItemPageRoadDesignNewIntersectFileActivity activity;

    IntersectFileGenerateThread(UserItemPageRoadDesignNewIntersectFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
         RoadError err = StakeoutRoadManager.getInstance().validateRoad();
        if (RoadError.ROAD_DESIGN_SUCCEED == err || err == RoadError.ERROR_LACK_VERTICAL_CURVE) {
            EventBus.getDefault().post(new EventMessage(1));
        } else {
            EventBus.getDefault().post(new EventMessage(0));
        }
    }
}
