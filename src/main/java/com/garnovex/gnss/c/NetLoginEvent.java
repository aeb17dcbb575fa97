package com.garnovex.gnss.c;

/**
 * Posted by NtripClient.onLogin and carries a single flag.
 */
public class NetLoginEvent {
    boolean success = false;
    public NetLoginEvent(boolean success){
        this.success = success;
    }

    public boolean isSuccess(){
        return success;
    }
}
