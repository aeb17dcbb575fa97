package com.garnovex.gnss.c;

/**
 * Posted by StateEventPublisher.onRoverDifftype. The constructor always replaces the initial
 * text, null included.
 */
public class BoolTextTimedEvent {
    boolean enabled;
    String text = new String();

    public BoolTextTimedEvent(boolean enabled, String text) {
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
