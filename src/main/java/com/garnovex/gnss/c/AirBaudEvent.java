package com.garnovex.gnss.c;

/**
 * Posted by UhfRadio.onBaudrate, carrying a flag and an int baudrate.
 */
public class AirBaudEvent {
    int baudrate;
    boolean success= false;

    public AirBaudEvent(boolean success, int baudrate){
        this.success = success;
        this.baudrate = baudrate;
    }

    public boolean isSuccess(){
        return success;
    }
    public int getValue(){
        return baudrate;
    }
}
