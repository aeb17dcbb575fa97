/*
 * Bus payload pairing a flag with a double; subscribers select it by class, so outside this
 * package its getters are the only way to read it.
 */
package com.garnovex.gnss.c;

/**
 * Posted by StateEventPublisher.onBasePdop. Both fields have getters.
 */
public class BoolDoubleTimedEvent {
    boolean enabled;
    double value;

    public BoolDoubleTimedEvent(boolean enabled, double value) {
        this.enabled = enabled;
        this.value = value;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public double getValue() {
        return value;
    }
}
