package com.garnovex.gnss.c;

/**
 * Posted by AttitudeReceiver.onAttitude with the receiver's roll, pitch and yaw.
 */
public class LevelEvent {
    public double roll;
    public double pitch;
    public double yaw;

    public LevelEvent(double roll, double pitch, double yaw) {
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
    }
}
