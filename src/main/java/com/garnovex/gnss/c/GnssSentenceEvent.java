package com.garnovex.gnss.c;

/**
 * Posted by DataLinkNotifier.postMessage. enabled has no getter.
 */
public class GnssSentenceEvent {
    boolean enabled= false;
    String text = new String();

    public GnssSentenceEvent(boolean enabled, String text){
        this.enabled = enabled;
        this.text = text;
    }

    public String getText(){
        return text;
    }
}
