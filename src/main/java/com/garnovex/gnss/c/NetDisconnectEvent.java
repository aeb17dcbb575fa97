package com.garnovex.gnss.c;

/**
 * Posted by NtripClient.onStopConnect and carries a single flag.
 */
public class NetDisconnectEvent {
    boolean visible = false;
    public NetDisconnectEvent(boolean visible){
        this.visible = visible;
    }

    public boolean isSuccess(){
        return visible;
    }
}
