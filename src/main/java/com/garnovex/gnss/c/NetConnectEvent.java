package com.garnovex.gnss.c;

/**
 * Posted by NtripClient.onStartConnect and carries a single flag.
 */
public class NetConnectEvent {
    boolean active = false;
    public NetConnectEvent(boolean active){
        this.active = active;
    }

    public boolean isSuccess(){
        return active;
    }
}
