package com.garnovex.gnss.c;

/**
 * Posted by SatelliteEnabler.publishToggleTooltip. text may be null.
 */
public class SbasSatelliteEvent {
    String text;
    boolean enabled= false;

    public SbasSatelliteEvent(boolean enabled, String text){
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
