package com.garnovex.gnss.c;

/**
 * Posted by DeviceStateNotifier.publishNotice. text may be null.
 */
public class NetworkStateEvent {
    String text= new String();

    public NetworkStateEvent(String text){
        this.text = text;
    }

    public String getText(){
        return text;
    }
}
