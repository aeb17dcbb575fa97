package com.garnovex.gnss.c;

/**
 * Posted by ValueEventPublisher.onAntennaHeight. Value has no getter, so only this package
 * can read it.
 */
public class BoolDoubleEvent {
    boolean enabled;
    double value;

    public BoolDoubleEvent(boolean enabled, double value) {
        this.enabled = enabled;
        this.value = value;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
