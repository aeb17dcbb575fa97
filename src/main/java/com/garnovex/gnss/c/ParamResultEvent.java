package com.garnovex.gnss.c;

/**
 * Posted by UhfRadio.onRadioRepeater and carries a single flag.
 */
public class ParamResultEvent {
    boolean enabled;
    public ParamResultEvent(boolean enabled){
        this.enabled = enabled;
    }
    public boolean isSuccess(){
        return enabled;
    }
}
