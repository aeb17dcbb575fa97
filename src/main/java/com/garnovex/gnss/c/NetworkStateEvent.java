package com.garnovex.gnss.c;

/**
 * Posted by DeviceStateNotifier.onNetworkState. text may be null.
 */
public class NetworkStateEvent {
    String text= new String();

    public NetworkStateEvent(String text){
        this.text = text;
    }

    public String getNetworkState(){
        return text;
    }
}
