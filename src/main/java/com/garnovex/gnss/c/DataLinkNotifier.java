package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

/**
 * Value posts WorkModeChangedEvent, Station posts DataLinkChangedEvent, and TextOnly posts
 * GnssSentenceEvent.
 */
public class DataLinkNotifier {
    public static void onSysModeSet(boolean enabled, String value){
        WorkModeChangedEvent event = new WorkModeChangedEvent(enabled, value);
        EventBus.getDefault().post(event);
    }
    public static void onDatalinkSet(boolean enabled, String station){
        DataLinkChangedEvent event = new DataLinkChangedEvent(enabled, station);
        EventBus.getDefault().post(event);
    }
    /**
     * The flag is stored but GnssSentenceEvent exposes no getter for it.
     */
    public static void postMessage(boolean enabled, String text){
        GnssSentenceEvent event = new GnssSentenceEvent(enabled, text);
        EventBus.getDefault().post(event);
    }
}
