package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

public class AttitudeReceiver {
    /**
     * Values are forwarded in the order roll, pitch, yaw.
     */
    public static void onAttitude(double roll, double pitch, double yaw){
        EventBus.getDefault().post(new LevelEvent(roll, pitch, yaw));
    }
    public static void onSatelliteCount(int current, int max, int min){
        EventBus.getDefault().post(new AdjustProgressEvent(current,max,min));
    }
}
