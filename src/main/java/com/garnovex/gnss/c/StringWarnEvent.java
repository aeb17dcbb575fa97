package com.garnovex.gnss.c;

/**
 * Posted by SensorEventPublisher.onLanguage. Text has no getter, so only this package can
 * read it.
 */
public class StringWarnEvent {
    boolean enabled;
    String text;
    public StringWarnEvent(boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
