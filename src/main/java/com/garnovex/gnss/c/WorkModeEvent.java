package com.garnovex.gnss.c;

/**
 * The constructor overwrites the empty default, so hint may be null.
 */
public class WorkModeEvent {
    boolean enabled= false;
    String hint = new String();

    public WorkModeEvent(boolean enabled, String hint){
        this.enabled = enabled;
        this.hint = hint;
    }

    public boolean isValid(){
        return enabled;
    }
    public String getWorkMode(){
        return hint;
    }
}
