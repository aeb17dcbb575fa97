/*
 * Keeps the flag and text exactly as the caller passed them; isSuccess returns the flag and
 * getSelection returns the text.
 */
package com.garnovex.gnss.c;

/**
 * Posted by SatelliteEnabler.onBdsEnable. text may be null.
 */
public class BdsSatelliteEvent {
    String text;
    boolean enabled= false;

    public BdsSatelliteEvent(boolean enabled, String text){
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
