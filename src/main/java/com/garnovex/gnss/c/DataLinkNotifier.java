/*
 * Bridges receiver replies about work mode, data link and raw sentence text onto the default
 * EventBus. Each call creates its own event, so no two posts share one object, and the methods
 * keep no state.
 */
package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

/**
 * onSysModeSet posts WorkModeChangedEvent, onDatalinkSet posts DataLinkChangedEvent, and
 * postMessage posts GnssSentenceEvent.
 */
public class DataLinkNotifier {
    public static void onSysModeSet(boolean enabled, String sysMode){
        WorkModeChangedEvent event = new WorkModeChangedEvent(enabled, sysMode);
        EventBus.getDefault().post(event);
    }
    public static void onDatalinkSet(boolean enabled, String datalink){
        DataLinkChangedEvent event = new DataLinkChangedEvent(enabled, datalink);
        EventBus.getDefault().post(event);
    }
    public static void postMessage(boolean enabled, String text){
        GnssSentenceEvent event = new GnssSentenceEvent(enabled, text);
        EventBus.getDefault().post(event);
    }
}
