package com.garnovex.gnss.c;

/**
 * Posted by ValueEventPublisher.onRecordStopped. It holds nothing but the flag.
 */
public class BoolFlagEvent {
    boolean enabled;

    public BoolFlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
