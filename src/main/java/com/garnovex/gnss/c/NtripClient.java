/*
 * Relays NTRIP client callbacks to the default EventBus. Each call wraps its arguments in one new
 * event and posts it, and no state is kept between calls.
 */
package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * onStartConnect posts NetConnectEvent, onLogin posts NetLoginEvent, and onStopConnect posts
 * NetDisconnectEvent.
 */
public class NtripClient {
    public static void onStartConnect(boolean success){
        EventBus.getDefault().post(new NetConnectEvent(success));
    }
    public static void onLogin(boolean success){
        EventBus.getDefault().post(new NetLoginEvent(success));
    }
    public static void onStopConnect(boolean success){
        EventBus.getDefault().post(new NetDisconnectEvent(success));
    }
    /**
     * The list reaches ItemListEvent without copying, so later edits by the caller are visible to
     * subscribers.
     */
    public static void onSourceTable(boolean enabled, boolean ordered,ArrayList<String> items){
        EventBus.getDefault().post(new ItemListEvent(enabled, ordered, items));
    }
    /**
     * All seven arguments are handed to NetConfigEvent in the same order they arrive.
     */
    public static void onWorkPara(boolean success, String server, String mountpoint, int port, String user, String password, String extra){
        EventBus.getDefault().post(new NetConfigEvent(success, server,mountpoint,port,user,password,extra));
    }
}
