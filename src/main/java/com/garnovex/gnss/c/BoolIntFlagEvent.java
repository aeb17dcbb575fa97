package com.garnovex.gnss.c;

/**
 * Posted by ValueEventPublisher.onCutAngle. Count has no getter, so only this package can
 * read it.
 */
public class BoolIntFlagEvent {
    boolean enabled;
    int count;

    public BoolIntFlagEvent(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
