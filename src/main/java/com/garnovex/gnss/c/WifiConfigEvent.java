package com.garnovex.gnss.c;

/**
 * Posted by WifiClient.onSsid. subject may be null.
 */
public class WifiConfigEvent {
    public boolean enabled= false;
    public String subject;

    public WifiConfigEvent(boolean enabled, String subject){
        this.enabled = enabled;
        this.subject = subject;
    }

    public boolean isSuccess(){
        return enabled;
    }
    public String getSsid(){
        return subject;
    }
}
