package com.garnovex.gnss.c;

/**
 * password has no getter, so only code in this package reads it.
 */
public class ApnPartThreeEvent {

    boolean success = false;
    String password;
    public ApnPartThreeEvent(boolean success, String password) {
        super();
        this.success = success;
        this.password = password;
    }

    public boolean isSuccess(){
        return success;
    }
}
