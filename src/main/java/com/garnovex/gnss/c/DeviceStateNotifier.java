/*
 * Turns device-level callbacks into events on the default EventBus. Each method builds one new
 * event from its arguments and posts it at once. Nothing is stored here, so the methods do not
 * depend on one another and can be called in any order.
 */
package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

public class DeviceStateNotifier {
    public static void notifyDisconnected(boolean enabled){
        DisconnectEvent event = new DisconnectEvent(enabled);
        EventBus.getDefault().post(event);
    }
    public static void notifyConnectState(boolean enabled, String message){
        ConnectResultEvent event = new ConnectResultEvent(enabled, message);
        EventBus.getDefault().post(event);
    }
    /**
     * LocationSettingsEvent carries no data, so subscribers act on its type alone.
     */
    public static void notifyGpsDisabled(){
        LocationSettingsEvent event = new LocationSettingsEvent();
        EventBus.getDefault().post(event);
    }
    public static void notifySolutionType(String name){
        SolutionStateEvent event = new SolutionStateEvent(name);
        EventBus.getDefault().post(event);
    }
    public static void onExpireDate(String text){
        ExpireDateEvent event = new ExpireDateEvent(text);
        EventBus.getDefault().post(event);
    }
    public static void onNetworkState(String name){
        NetworkStateEvent event = new NetworkStateEvent(name);
        EventBus.getDefault().post(event);
    }
    /**
     * This posts WorkModeEvent, while DataLinkNotifier.onSysModeSet posts WorkModeChangedEvent;
     * likewise onDatalink below posts DataLinkEvent rather than DataLinkChangedEvent, so
     * subscribers must pick the right type.
     */
    public static void onSysMode(boolean enabled, String sysMode){
        WorkModeEvent event = new WorkModeEvent(enabled, sysMode);
        EventBus.getDefault().post(event);
    }
    public static void onSerialNumber(boolean enabled, String serialNumber){
        EquipmentEvent event = new EquipmentEvent(enabled, serialNumber);
        EventBus.getDefault().post(event);
    }
    public static void onDatalink(boolean enabled, String datalink){
        DataLinkEvent event = new DataLinkEvent(enabled, datalink);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts a RefreshEvent once the receiver has answered the handshake.
     */
    public static void onDeviceReady(boolean ready, String sicVersion){
        // Neither ready nor sicVersion is read; a RefreshEvent is posted whether ready is true or
        // false.
        EventBus.getDefault().post(new RefreshEvent());
    }
}
