/*
 * Stores the flag and protocol text unchanged; isSuccess and getValue return them as given, with
 * no parsing or checks.
 */
package com.garnovex.gnss.c;

/**
 * Posted by UhfRadio.onProtocol. protocol may be null.
 */
public class DealEvent {
    String protocol;
    boolean success= false;

    public DealEvent(boolean success, String protocol){
        this.success = success;
        this.protocol = protocol;
    }

    public boolean isSuccess(){
        return success;
    }
    public String getValue(){
        return protocol;
    }
}
