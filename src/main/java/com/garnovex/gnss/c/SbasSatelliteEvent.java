/*
 * Keeps the caller's flag and text unchanged; isSuccess returns the flag and getSelection returns
 * the text.
 */
package com.garnovex.gnss.c;

/**
 * Posted by SatelliteEnabler.onSbasEnable. text may be null.
 */
public class SbasSatelliteEvent {
    String text;
    boolean enabled= false;

    public SbasSatelliteEvent(boolean enabled, String text){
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
