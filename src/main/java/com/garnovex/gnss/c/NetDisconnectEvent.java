package com.garnovex.gnss.c;

/**
 * Posted by NtripClient.onStopConnect and carries a single flag.
 */
public class NetDisconnectEvent {
    boolean success = false;
    public NetDisconnectEvent(boolean success){
        this.success = success;
    }

    public boolean isSuccess(){
        return success;
    }
}
