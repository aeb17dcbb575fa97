/*
 * Both fields are public, so subscribers can read or change them directly as well as through the
 * getters.
 */
package com.garnovex.gnss.c;

/**
 * Posted by WifiClient.onDeviceDiscovered. title may be null.
 */
public class TitleEvent {
    public boolean enabled= false;
    public String title;

    public TitleEvent(boolean enabled, String title){
        this.enabled = enabled;
        this.title = title;
    }

    public boolean getEnabled(){
        return enabled;
    }
    public String getTitle(){
        return title;
    }
}
