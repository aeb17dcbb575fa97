package com.garnovex.gnss.c;

/**
 * Posted by DeviceStateNotifier.publishText. text may be null.
 */
public class SolutionStateEvent {
    String text= new String();

    public SolutionStateEvent(String text){
        this.text = text;
    }

    public String getText(){
        return text;
    }
}
