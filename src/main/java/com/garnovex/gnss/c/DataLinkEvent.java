package com.garnovex.gnss.c;

/**
 * The constructor overwrites the empty default, so dataLink may be null.
 */
public class DataLinkEvent {
    boolean enabled= false;
    String dataLink = new String();
    public DataLinkEvent(boolean enabled, String dataLink){
        this.enabled = enabled;
        this.dataLink = dataLink;
    }

    public boolean isValid(){
        return enabled;
    }
    public String getDataLink(){
        return dataLink;
    }
}
