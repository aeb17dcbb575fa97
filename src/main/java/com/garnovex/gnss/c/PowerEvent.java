/*
 * Keeps the power setting as text, not a number, together with a flag; getValue returns the text
 * unchanged.
 */
package com.garnovex.gnss.c;

/**
 * Posted by UhfRadio.onPower. power may be null.
 */
public class PowerEvent {
    String power;
    boolean success= false;
    public PowerEvent(boolean success, String power){
        this.success = success;
        this.power = power;
    }

    public boolean isSuccess(){
        return success;
    }
    public String getValue(){
        return power;
    }
}
