package com.garnovex.gnss.c;

/**
 * Posted by DataLinkNotifier.onSysModeSet. value may be null.
 */
public class WorkModeChangedEvent {
    boolean enabled= false;
    String value = new String();

    public WorkModeChangedEvent(boolean enabled, String value){
        this.enabled = enabled;
        this.value = value;
    }

    public boolean isSuccess(){
        return enabled;
    }
    public String getWorkMode(){
        return value;
    }
}
