package com.garnovex.gnss.c;

/**
 * Posted by NtripClient.onStartConnect and carries a single flag.
 */
public class NetConnectEvent {
    boolean success = false;
    public NetConnectEvent(boolean success){
        this.success = success;
    }

    public boolean isSuccess(){
        return success;
    }
}
