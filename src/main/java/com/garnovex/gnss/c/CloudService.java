/*
 * Forwards cloud-service settings and status to the default EventBus, wrapping each call's values
 * in a fresh event object.
 */
package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

public class CloudService {
    /**
     * Arguments go to CloudConfigEvent in the order declared.
     */
    public static void onWorkPara(boolean enabled, boolean online, String host,
                                     int port, String user, String password,
                                     int heartbeat, boolean uploadEnabled, boolean sendEnabled){
        EventBus.getDefault().post(
                new CloudConfigEvent(enabled, online, host,
                        port, user, password,
                        heartbeat, uploadEnabled, sendEnabled));
    }
    /**
     * Any int is accepted and passed on unchanged; this class does no range check.
     */
    public static void onStatus(int index){
        EventBus.getDefault().post(new IndexEvent(index));
    }
}
