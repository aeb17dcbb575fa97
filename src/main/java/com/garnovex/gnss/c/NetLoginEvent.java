package com.garnovex.gnss.c;

/**
 * Posted by NtripClient.onLogin and carries a single flag.
 */
public class NetLoginEvent {
    boolean selected = false;
    public NetLoginEvent(boolean selected){
        this.selected = selected;
    }

    public boolean isSuccess(){
        return selected;
    }
}
