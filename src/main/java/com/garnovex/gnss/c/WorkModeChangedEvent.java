package com.garnovex.gnss.c;

/**
 * Posted by DataLinkNotifier.publishToggleValue. value may be null.
 */
public class WorkModeChangedEvent {
    boolean enabled= false;
    String value = new String();

    public WorkModeChangedEvent(boolean enabled, String value){
        this.enabled = enabled;
        this.value = value;
    }

    public boolean getEnabled(){
        return enabled;
    }
    public String getValue(){
        return value;
    }
}
