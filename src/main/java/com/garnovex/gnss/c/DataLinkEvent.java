package com.garnovex.gnss.c;

/**
 * The constructor overwrites the empty default, so label may be null.
 */
public class DataLinkEvent {
    boolean enabled= false;
    String label = new String();
    public DataLinkEvent(boolean enabled, String label){
        this.enabled = enabled;
        this.label = label;
    }

    public boolean isValid(){
        return enabled;
    }
    public String getDataLink(){
        return label;
    }
}
