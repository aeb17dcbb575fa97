package com.garnovex.gnss.c;

/**
 * code has no getter, so only code in this package reads it.
 */
public class ApnPartTwoEvent {

    boolean enabled = false;
    String code;
    public ApnPartTwoEvent(boolean enabled, String code) {
        super();
        this.enabled = enabled;
        this.code = code;
    }

    public boolean isSuccess(){
        return enabled;
    }
}
