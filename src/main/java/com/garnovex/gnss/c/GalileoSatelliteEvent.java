/*
 * Keeps the flag and text just as the caller passed them; isSuccess returns the flag and
 * getSelection returns the text.
 */
package com.garnovex.gnss.c;

/**
 * Posted by SatelliteEnabler.onGalileoEnable. text may be null.
 */
public class GalileoSatelliteEvent {
    String text;
    boolean enabled= false;

    public GalileoSatelliteEvent(boolean enabled, String text){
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
