package com.garnovex.gnss.c;

/**
 * user has no getter, so only code in this package reads it.
 */
public class ApnPartTwoEvent {

    boolean success = false;
    String user;
    public ApnPartTwoEvent(boolean success, String user) {
        super();
        this.success = success;
        this.user = user;
    }

    public boolean isSuccess(){
        return success;
    }
}
