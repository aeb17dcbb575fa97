package com.garnovex.gnss.c;

/**
 * Posted by NtripClient.publishSelected and carries a single flag.
 */
public class NetLoginEvent {
    boolean selected = false;
    public NetLoginEvent(boolean selected){
        this.selected = selected;
    }

    public boolean getSelected(){
        return selected;
    }
}
