package com.garnovex.gnss.c;

/**
 * name has no getter, so only code in this package reads it.
 */
public class ApnPartOneEvent {

    boolean enabled = false;
    String name;
    public ApnPartOneEvent(boolean enabled, String name) {
        super();
        this.enabled = enabled;
        this.name = name;
    }

    public boolean isSuccess(){
        return enabled;
    }
}
