package com.garnovex.gnss.c;

/**
 * Posted by UhfRadio.onRadioRoute. note has no getter.
 */
public class ParamSetResultEvent {
    String note;
    boolean enabled= false;

    public ParamSetResultEvent(boolean enabled, String note){
        this.enabled = enabled;
        this.note = note;
    }

    public boolean isSuccess(){
        return enabled;
    }
}
