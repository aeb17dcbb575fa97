/*
 * Holds a flag, an ordering flag and a list of strings; ordered has no getter.
 */
package com.garnovex.gnss.c;

import java.util.ArrayList;

public class ItemListEvent {
    boolean ordered = false;
    boolean enabled= false;
    /**
     * This is the caller's list, not a copy, and it may be null; getItems returns the same object.
     */
    ArrayList<String> items;

    public ItemListEvent(boolean enabled, boolean ordered,ArrayList<String> items){
        this.enabled = enabled;
        this.ordered = ordered;
        this.items = items;
    }

    public boolean getEnabled(){
        return enabled;
    }

    public ArrayList<String> getItems(){
        return items;
    }
}
