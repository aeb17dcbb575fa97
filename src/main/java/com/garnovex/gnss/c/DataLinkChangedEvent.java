package com.garnovex.gnss.c;

/**
 * Posted by DataLinkNotifier.onDatalinkSet. dataLink may be null.
 */
public class DataLinkChangedEvent {
    boolean enabled= false;
    /**
     * The constructor always overwrites this empty default.
     */
    String dataLink = new String();

    /**
     * Both values are stored exactly as passed, with no checks.
     */
    public DataLinkChangedEvent(boolean enabled, String dataLink){
        this.enabled = enabled;
        this.dataLink = dataLink;
    }

    public boolean isSuccess(){
        return enabled;
    }
    public String getDataLink(){
        return dataLink;
    }
}
