/*
 * Carries a flag and a double to subscribers that receive it by class; the package-private fields
 * stay writable from within this package.
 */
package com.garnovex.gnss.c;

/**
 * Posted by StateEventPublisher.onAntennaHeight. Both fields have getters.
 */
public class BoolDoubleMeasureEvent {
    boolean enabled;
    double value;

    public BoolDoubleMeasureEvent(boolean enabled, double value) {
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
