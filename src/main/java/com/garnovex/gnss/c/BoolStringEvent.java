package com.garnovex.gnss.c;

/**
 * Posted by ValueEventPublisher.onPointName. Text is stored as passed, null included.
 */
public class BoolStringEvent {
    boolean enabled;
    String text;

    public BoolStringEvent(boolean enabled, String text) {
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
