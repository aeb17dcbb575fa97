/*
 * Keeps the caller's flag and text as given; isSuccess returns the flag and getSelection returns
 * the text, with no checks.
 */
package com.garnovex.gnss.c;

/**
 * Posted by SatelliteEnabler.onGlonassEnable. text may be null.
 */
public class GlonassSatelliteEvent {
    String text;
    boolean enabled= false;

    public GlonassSatelliteEvent(boolean enabled, String text){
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
