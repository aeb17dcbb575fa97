package com.garnovex.gnss.c;

/**
 * Posted by DeviceStateNotifier.notifyDisconnected and carries a single flag.
 */
public class DisconnectEvent {
    boolean enabled= false;

    public DisconnectEvent(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isDisconnected(){
        return enabled;
    }
}
