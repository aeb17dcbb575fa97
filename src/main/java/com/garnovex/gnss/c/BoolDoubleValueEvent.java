package com.garnovex.gnss.c;

/**
 * Posted by ValueEventPublisher.onPdop. Value has no getter, so only this package
 * can read it.
 */
public class BoolDoubleValueEvent {
    boolean enabled;
    double value;

    public BoolDoubleValueEvent(boolean enabled, double value) {
        this.enabled = enabled;
        this.value = value;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
