/*
 * Stores the flag and text as passed; isSuccess returns the flag and getSelection returns the
 * text, with no checks.
 */
package com.garnovex.gnss.c;

/**
 * Posted by SatelliteEnabler.onQzssEnable. text may be null.
 */
public class QzssSatelliteEvent {
    String text;
    boolean enabled= false;

    public QzssSatelliteEvent(boolean enabled, String text){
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
