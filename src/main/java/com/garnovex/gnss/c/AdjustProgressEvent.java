package com.garnovex.gnss.c;

/**
 * Posted by AttitudeReceiver.onSatelliteCount while a sensor calibration runs: the progress in
 * percent and the calibration state (100 when it has finished).
 */
public class AdjustProgressEvent {
    public int progress;
    public int state;
    public int count;

    public AdjustProgressEvent(int progress, int state, int count) {
        this.progress = progress;
        this.state = state;
        this.count = count;
    }
}
