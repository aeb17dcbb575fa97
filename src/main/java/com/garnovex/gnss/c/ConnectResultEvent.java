/*
 * Holds a connect flag and a message; isSuccess returns the flag, and the message, which may be
 * null, has no getter.
 */
package com.garnovex.gnss.c;

public class ConnectResultEvent {
    boolean enabled= false;
    String message = new String();

    public ConnectResultEvent(boolean enabled, String message){
        this.enabled = enabled;
        this.message = message;
    }

    public boolean isSuccess(){
        return enabled;
    }
}
