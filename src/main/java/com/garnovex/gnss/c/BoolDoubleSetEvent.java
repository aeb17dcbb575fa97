package com.garnovex.gnss.c;

/**
 * Posted by StateEventPublisher.onBaseInterval. Value has no getter, so only this package can
 * read it.
 */
public class BoolDoubleSetEvent {
    boolean enabled;
    double value;

    public BoolDoubleSetEvent(boolean enabled, double value) {
        this.enabled = enabled;
        this.value = value;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
