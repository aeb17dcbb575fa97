package com.garnovex.gnss.c;

/**
 * Posted by SatelliteEnabler.publishToggleFooter. text may be null.
 */
public class GpsSatelliteEvent {
    String text;
    boolean enabled= false;

    public GpsSatelliteEvent(boolean enabled, String text){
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
