package com.garnovex.gnss.c;

/**
 * Posted by UhfRadio.onPower. summary may be null.
 */
public class PowerEvent {
    String summary;
    boolean enabled= false;
    public PowerEvent(boolean enabled, String summary){
        this.enabled = enabled;
        this.summary = summary;
    }

    public boolean isSuccess(){
        return enabled;
    }
    public String getValue(){
        return summary;
    }
}
