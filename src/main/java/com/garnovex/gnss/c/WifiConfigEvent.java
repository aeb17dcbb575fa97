/*
 * Both fields are public, so a subscriber can read or overwrite them directly as well as through
 * isSuccess and getSsid.
 */
package com.garnovex.gnss.c;

/**
 * Posted by WifiClient.onSsid. ssid may be null.
 */
public class WifiConfigEvent {
    public boolean enabled= false;
    public String ssid;

    public WifiConfigEvent(boolean enabled, String ssid){
        this.enabled = enabled;
        this.ssid = ssid;
    }

    public boolean isSuccess(){
        return enabled;
    }
    public String getSsid(){
        return ssid;
    }
}
