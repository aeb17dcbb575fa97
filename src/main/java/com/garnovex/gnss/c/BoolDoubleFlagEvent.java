package com.garnovex.gnss.c;

/**
 * Posted by ValueEventPublisher.onRecordInterval. Value has no getter, so only this package
 * can read it.
 */
public class BoolDoubleFlagEvent {
    boolean enabled;
    double value;

    public BoolDoubleFlagEvent(boolean enabled, double value) {
        this.enabled = enabled;
        this.value = value;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
