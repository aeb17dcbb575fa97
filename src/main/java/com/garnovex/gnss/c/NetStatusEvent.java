package com.garnovex.gnss.c;

/**
 * Holds the caller's array itself, not a copy. values may be null.
 */
public class NetStatusEvent {
    public String[] values;
    public NetStatusEvent(String[] items){
        this.values = items;
    }
}
