package com.garnovex.gnss.c;

/**
 * apn has no getter, so only code in this package reads it.
 */
public class ApnPartOneEvent {

    boolean success = false;
    String apn;
    public ApnPartOneEvent(boolean success, String apn) {
        super();
        this.success = success;
        this.apn = apn;
    }

    public boolean isSuccess(){
        return success;
    }
}
