package com.garnovex.gnss.c;

/**
 * Posted by DeviceStateNotifier.publishPrompt. text may be null.
 */
public class ExpireDateEvent {
    String text= new String();

    public ExpireDateEvent(String text){
        this.text = text;
    }

    public String getText(){
        return text;
    }
}
