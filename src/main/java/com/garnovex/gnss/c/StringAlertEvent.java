/*
 * Posted by SensorEventPublisher.publishAlertText; the flag and the text, stored as passed, both
 * have public getters.
 */
package com.garnovex.gnss.c;

public class StringAlertEvent {
    boolean enabled;
    String text;

    public StringAlertEvent(boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }
}
