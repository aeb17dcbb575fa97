package com.garnovex.gnss.c;

/**
 * Posted by SensorEventPublisher.onVoiceEnable. Both flags are kept in the order they were
 * passed.
 */
public class BoolPairEvent {
    boolean firstFlag;
    boolean secondFlag;
    public BoolPairEvent(boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
    public boolean getSecondFlag() {
        return secondFlag;
    }
    public boolean getFirstFlag() {
        return firstFlag;
    }
}
