package com.garnovex.gnss.c;

/**
 * Posted by SensorEventPublisher.onSelfCheck. Text has no getter, so only this package can
 * read it.
 */
public class StringInfoEvent {
    boolean enabled;
    String text;

    public StringInfoEvent(boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
