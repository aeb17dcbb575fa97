/*
 * Relays WiFi replies from the receiver to the default EventBus, creating one new event per call
 * and keeping no state.
 */
package com.garnovex.gnss.c;

import com.garnovex.gnss.config.WifiNetworkInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class WifiClient {
    public static void onSsid(boolean enabled, String ssid){
        EventBus.getDefault().post(new WifiConfigEvent(enabled,ssid));
    }
    /**
     * WifiListEvent copies a non-null list, so the caller may reuse it, though the WifiNetworkInfo
     * objects stay shared.
     */
    public static void onApList(boolean enabled, ArrayList<WifiNetworkInfo> stations){
        EventBus.getDefault().post(new WifiListEvent(enabled,stations));
    }
    public static void onDeviceDiscovered(boolean enabled, String title){
        EventBus.getDefault().post(new TitleEvent(enabled,title));
    }
}
