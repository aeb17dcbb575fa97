package com.garnovex.gnss.c;

/**
 * Posted by SensorEventPublisher.onRegister. Text is stored as passed, null included.
 */
public class StringStatusEvent {
    boolean enabled;
    String text;

    public StringStatusEvent(boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
