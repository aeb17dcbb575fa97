package com.garnovex.gnss.c;

/**
 * Posted by ValueEventPublisher.onAntennaMethod. Count has no getter, so only this package can
 * read it.
 */
public class BoolIntEvent {
    boolean enabled;
    int count;

    public BoolIntEvent(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
