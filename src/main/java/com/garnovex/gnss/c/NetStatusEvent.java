package com.garnovex.gnss.c;

/**
 * Holds the caller's array itself, not a copy. items may be null.
 */
public class NetStatusEvent {
    public String[] items;
    public NetStatusEvent(String[] items){
        this.items = items;
    }
}
