/*
 * Holds a flag and a text; only the flag has a getter, so only code in this package reads text.
 */
package com.garnovex.gnss.c;

public class GalileoTrackEvent {
    String text;
    boolean enabled= false;

    public GalileoTrackEvent(boolean enabled, String text){
        this.enabled = enabled;
        this.text = text;
    }

    public boolean getEnabled(){
        return enabled;
    }
}
