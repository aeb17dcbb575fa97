package com.garnovex.gnss.c;

/**
 * Posted by UhfRadio.onBaudrate, carrying a flag and an int level.
 */
public class AirBaudEvent {
    int level;
    boolean enabled= false;

    public AirBaudEvent(boolean enabled, int level){
        this.enabled = enabled;
        this.level = level;
    }

    public boolean isSuccess(){
        return enabled;
    }
    public int getValue(){
        return level;
    }
}
