package com.garnovex.gnss.c;

/**
 * Posted by DataLinkNotifier.onDatalinkSet. station may be null.
 */
public class DataLinkChangedEvent {
    boolean enabled= false;
    String station = new String();

    public DataLinkChangedEvent(boolean enabled, String station){
        this.enabled = enabled;
        this.station = station;
    }

    public boolean isSuccess(){
        return enabled;
    }
    public String getDataLink(){
        return station;
    }
}
