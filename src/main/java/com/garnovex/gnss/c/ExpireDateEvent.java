package com.garnovex.gnss.c;

/**
 * Posted by DeviceStateNotifier.onExpireDate. text may be null.
 */
public class ExpireDateEvent {
    String text= new String();

    public ExpireDateEvent(String text){
        this.text = text;
    }

    public String getExpireDate(){
        return text;
    }
}
