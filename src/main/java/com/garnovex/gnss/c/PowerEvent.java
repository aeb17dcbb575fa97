package com.garnovex.gnss.c;

/**
 * Posted by UhfRadio.publishToggleSummary. summary may be null.
 */
public class PowerEvent {
    String summary;
    boolean enabled= false;
    public PowerEvent(boolean enabled, String summary){
        this.enabled = enabled;
        this.summary = summary;
    }

    public boolean getEnabled(){
        return enabled;
    }
    public String getSummary(){
        return summary;
    }
}
