package com.garnovex.gnss.c;

/**
 * Posted by StateEventPublisher.onBaseDifftype. The constructor always replaces the initial
 * text, null included.
 */
public class BoolTextEvent {
    boolean enabled;
    String text = new String();

    public BoolTextEvent(boolean enabled, String text) {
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
