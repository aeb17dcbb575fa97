package com.garnovex.gnss.c;

/**
 * Posted by UhfRadio.onChannel, carrying a flag and an int index.
 */
public class GalleryEvent {
    int index;
    boolean enabled= false;

    public GalleryEvent(boolean enabled, int index){
        this.enabled = enabled;
        this.index = index;
    }

    public boolean isSuccess(){
        return enabled;
    }
    public int getValue(){
        return index;
    }
}
