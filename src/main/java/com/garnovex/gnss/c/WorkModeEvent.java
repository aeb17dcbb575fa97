package com.garnovex.gnss.c;

/**
 * The constructor overwrites the empty default, so workMode may be null.
 */
public class WorkModeEvent {
    boolean enabled= false;
    String workMode = new String();

    public WorkModeEvent(boolean enabled, String workMode){
        this.enabled = enabled;
        this.workMode = workMode;
    }

    public boolean isValid(){
        return enabled;
    }
    public String getWorkMode(){
        return workMode;
    }
}
