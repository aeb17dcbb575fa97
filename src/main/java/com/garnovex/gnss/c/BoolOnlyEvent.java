package com.garnovex.gnss.c;

/**
 * Posted by ValueEventPublisher.onRecordStarted. It holds nothing but the flag.
 */
public class BoolOnlyEvent {
    boolean enabled;

    public BoolOnlyEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
