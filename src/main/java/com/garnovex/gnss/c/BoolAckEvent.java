package com.garnovex.gnss.c;

/**
 * Posted by SensorEventPublisher.onDiskFormat. It holds nothing but the flag.
 */
public class BoolAckEvent {
    boolean enabled;

    public BoolAckEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
