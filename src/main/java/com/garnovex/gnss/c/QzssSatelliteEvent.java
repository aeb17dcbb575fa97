package com.garnovex.gnss.c;

/**
 * Posted by SatelliteEnabler.publishToggleBanner. text may be null.
 */
public class QzssSatelliteEvent {
    String text;
    boolean enabled= false;

    public QzssSatelliteEvent(boolean enabled, String text){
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
