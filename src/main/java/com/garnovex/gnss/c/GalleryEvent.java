package com.garnovex.gnss.c;

/**
 * Posted by UhfRadio.onChannel, carrying a flag and an int channel.
 */
public class GalleryEvent {
    int channel;
    boolean success= false;

    public GalleryEvent(boolean success, int channel){
        this.success = success;
        this.channel = channel;
    }

    public boolean isSuccess(){
        return success;
    }
    public int getValue(){
        return channel;
    }
}
