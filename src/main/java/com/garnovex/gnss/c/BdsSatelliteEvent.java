package com.garnovex.gnss.c;

/**
 * Posted by SatelliteEnabler.publishToggleAlias. text may be null.
 */
public class BdsSatelliteEvent {
    String text;
    boolean enabled= false;

    public BdsSatelliteEvent(boolean enabled, String text){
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
