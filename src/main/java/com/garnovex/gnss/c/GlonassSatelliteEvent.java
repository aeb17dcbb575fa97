package com.garnovex.gnss.c;

/**
 * Posted by SatelliteEnabler.publishToggleHeader. text may be null.
 */
public class GlonassSatelliteEvent {
    String text;
    boolean enabled= false;

    public GlonassSatelliteEvent(boolean enabled, String text){
        this.enabled = enabled;
        this.text = text;
    }

    public boolean getEnabled(){
        return enabled;
    }
    public String getText(){
        return text;
    }
}
