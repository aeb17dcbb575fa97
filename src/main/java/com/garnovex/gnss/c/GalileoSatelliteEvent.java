package com.garnovex.gnss.c;

/**
 * Posted by SatelliteEnabler.publishToggleCaption. text may be null.
 */
public class GalileoSatelliteEvent {
    String text;
    boolean enabled= false;

    public GalileoSatelliteEvent(boolean enabled, String text){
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
