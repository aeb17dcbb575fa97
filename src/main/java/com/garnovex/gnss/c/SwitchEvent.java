/*
 * Holds a single flag, which getEnabled returns unchanged.
 */
package com.garnovex.gnss.c;

public class SwitchEvent {
    boolean enabled= false;

    public SwitchEvent(boolean enabled){
        this.enabled = enabled;
    }

    public boolean getEnabled(){
        return enabled;
    }
}
