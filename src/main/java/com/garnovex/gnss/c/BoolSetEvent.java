package com.garnovex.gnss.c;

/**
 * Posted by StateEventPublisher.onBaseStarted. It holds nothing but the flag.
 */
public class BoolSetEvent {
    boolean enabled;

    public BoolSetEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
