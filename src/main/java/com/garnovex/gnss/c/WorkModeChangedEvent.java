package com.garnovex.gnss.c;

/**
 * Posted by DataLinkNotifier.onSysModeSet. workMode may be null.
 */
public class WorkModeChangedEvent {
    boolean enabled= false;
    /**
     * The constructor always replaces this empty default with its argument.
     */
    String workMode = new String();

    /**
     * Stores both values exactly as passed, with no checks.
     */
    public WorkModeChangedEvent(boolean enabled, String workMode){
        this.enabled = enabled;
        this.workMode = workMode;
    }

    public boolean isSuccess(){
        return enabled;
    }
    public String getWorkMode(){
        return workMode;
    }
}
