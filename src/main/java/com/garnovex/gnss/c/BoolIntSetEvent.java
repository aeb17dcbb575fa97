package com.garnovex.gnss.c;

/**
 * Posted by StateEventPublisher.onAntennaMethod. Count has no getter, so only this package can
 * read it.
 */
public class BoolIntSetEvent {
    boolean enabled;
    int count;

    public BoolIntSetEvent(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
