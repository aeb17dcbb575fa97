/*
 * Stores the caller's flag and text unchanged; isSuccess returns the flag and getSelection returns
 * the text.
 */
package com.garnovex.gnss.c;

/**
 * Posted by SatelliteEnabler.onGpsEnable. text may be null.
 */
public class GpsSatelliteEvent {
    String text;
    boolean enabled= false;

    public GpsSatelliteEvent(boolean enabled, String text){
        this.enabled = enabled;
        this.text = text;
    }

    public boolean isSuccess(){
        return enabled;
    }
    public String getSelection(){
        return text;
    }
}
