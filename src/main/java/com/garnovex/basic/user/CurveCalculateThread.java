/*
 * Runs calculateResult on the activity off the UI thread, then posts EventMessage(1) on the
 * default EventBus so subscribers learn that the calculation has returned.
 */
package com.garnovex.basic.user;

import com.garnovex.event.EventMessage;

import de.greenrobot.event.EventBus;

class CurveCalculateThread extends Thread {
    final UserItemPageStakeoutManagerCurveCalculateActivity activity;

    CurveCalculateThread(UserItemPageStakeoutManagerCurveCalculateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.calculateResult();
        EventBus.getDefault().post(new EventMessage(1));
    }
}
