package com.garnovex.gnss.c;

/**
 * Posted by UhfRadio.onProtocol. detail may be null.
 */
public class DealEvent {
    String detail;
    boolean enabled= false;

    public DealEvent(boolean enabled, String detail){
        this.enabled = enabled;
        this.detail = detail;
    }

    public boolean isSuccess(){
        return enabled;
    }
    public String getValue(){
        return detail;
    }
}
