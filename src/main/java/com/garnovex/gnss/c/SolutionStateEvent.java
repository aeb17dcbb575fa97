package com.garnovex.gnss.c;

/**
 * Posted by DeviceStateNotifier.notifySolutionType. text may be null.
 */
public class SolutionStateEvent {
    String text= new String();

    public SolutionStateEvent(String text){
        this.text = text;
    }

    public String getSolutionState(){
        return text;
    }
}
