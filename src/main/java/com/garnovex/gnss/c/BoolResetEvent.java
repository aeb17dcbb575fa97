package com.garnovex.gnss.c;

/**
 * Posted by SensorEventPublisher.onRecover. It holds nothing but the flag.
 */
public class BoolResetEvent {
    boolean enabled;

    public BoolResetEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
