package com.garnovex.gnss.c;

/**
 * Posted by StateEventPublisher.onBaseStopped. It holds nothing but the flag.
 */
public class BoolResetFlagEvent {
    boolean enabled;

    public BoolResetFlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
