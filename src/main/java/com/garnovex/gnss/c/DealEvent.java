package com.garnovex.gnss.c;

/**
 * Posted by UhfRadio.publishToggleDetail. detail may be null.
 */
public class DealEvent {
    String detail;
    boolean enabled= false;

    public DealEvent(boolean enabled, String detail){
        this.enabled = enabled;
        this.detail = detail;
    }

    public boolean getEnabled(){
        return enabled;
    }
    public String getDetail(){
        return detail;
    }
}
