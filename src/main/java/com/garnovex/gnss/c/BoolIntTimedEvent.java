/*
 * Bus payload pairing a flag with an int count, delivered to subscribers registered for this exact
 * class.
 */
package com.garnovex.gnss.c;

/**
 * Posted by StateEventPublisher.onCutAngle. Both fields have getters.
 */
public class BoolIntTimedEvent {
    boolean enabled;
    int count;

    public BoolIntTimedEvent(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getCount() {
        return count;
    }
}
