package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

public class AttitudeReceiver {
    /**
     * Values are forwarded in the order current, max, min.
     */
    public static void onAttitude(double current, double max, double min){
        EventBus.getDefault().post(new LevelEvent(current, max, min));
    }
    public static void onSatelliteCount(int current, int max, int min){
        EventBus.getDefault().post(new AdjustProgressEvent(current,max,min));
    }
}
