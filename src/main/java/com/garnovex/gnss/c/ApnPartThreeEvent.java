package com.garnovex.gnss.c;

/**
 * tag has no getter, so only code in this package reads it.
 */
public class ApnPartThreeEvent {

    boolean enabled = false;
    String tag;
    public ApnPartThreeEvent(boolean enabled, String tag) {
        super();
        this.enabled = enabled;
        this.tag = tag;
    }

    public boolean isSuccess(){
        return enabled;
    }
}
