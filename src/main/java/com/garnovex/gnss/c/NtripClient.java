package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Active posts NetConnectEvent, Selected posts NetLoginEvent, and Visible posts
 * NetDisconnectEvent.
 */
public class NtripClient {
    public static void onStartConnect(boolean active){
        EventBus.getDefault().post(new NetConnectEvent(active));
    }
    public static void onLogin(boolean selected){
        EventBus.getDefault().post(new NetLoginEvent(selected));
    }
    public static void onStopConnect(boolean visible){
        EventBus.getDefault().post(new NetDisconnectEvent(visible));
    }
    /**
     * The list is passed on uncopied.
     */
    public static void onSourceTable(boolean enabled, boolean ordered,ArrayList<String> items){
        EventBus.getDefault().post(new ItemListEvent(enabled, ordered, items));
    }
    /**
     * Arguments go to NetConfigEvent in the same order.
     */
    public static void onWorkPara(boolean enabled, String method, String hint, int auth, String label, String labelOne, String labelTwo){
        EventBus.getDefault().post(new NetConfigEvent(enabled, method,hint,auth,label,labelOne,labelTwo));
    }
}
