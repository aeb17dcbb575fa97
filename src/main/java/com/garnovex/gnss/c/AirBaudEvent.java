package com.garnovex.gnss.c;

/**
 * Posted by UhfRadio.publishToggleLevel, carrying a flag and an int level.
 */
public class AirBaudEvent {
    int level;
    boolean enabled= false;

    public AirBaudEvent(boolean enabled, int level){
        this.enabled = enabled;
        this.level = level;
    }

    public boolean getEnabled(){
        return enabled;
    }
    public int getLevel(){
        return level;
    }
}
