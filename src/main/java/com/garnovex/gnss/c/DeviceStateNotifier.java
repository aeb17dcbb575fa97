package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

/**
 * Each method wraps its arguments in one event class and posts it on the default EventBus.
 * Subscribers select by event class, not by method name.
 */
public class DeviceStateNotifier {
    /**
     * Posts a DisconnectEvent.
     */
    public static void publishFlag(boolean enabled){
        DisconnectEvent event = new DisconnectEvent(enabled);
        EventBus.getDefault().post(event);
    }
    public static void publishToggleMessage(boolean enabled, String message){
        ConnectResultEvent event = new ConnectResultEvent(enabled, message);
        EventBus.getDefault().post(event);
    }
    /**
     * Posts a LocationSettingsEvent, which carries no data.
     */
    public static void publishEmpty(){
        LocationSettingsEvent event = new LocationSettingsEvent();
        EventBus.getDefault().post(event);
    }
    /**
     * Posts a SolutionStateEvent.
     */
    public static void publishText(String name){
        SolutionStateEvent event = new SolutionStateEvent(name);
        EventBus.getDefault().post(event);
    }
    /**
     * Posts an ExpireDateEvent.
     */
    public static void publishPrompt(String text){
        ExpireDateEvent event = new ExpireDateEvent(text);
        EventBus.getDefault().post(event);
    }
    /**
     * Posts a NetworkStateEvent.
     */
    public static void publishNotice(String name){
        NetworkStateEvent event = new NetworkStateEvent(name);
        EventBus.getDefault().post(event);
    }
    public static void publishToggleHint(boolean enabled, String hint){
        WorkModeEvent event = new WorkModeEvent(enabled, hint);
        EventBus.getDefault().post(event);
    }
    public static void publishToggleTitle(boolean enabled, String title){
        EquipmentEvent event = new EquipmentEvent(enabled, title);
        EventBus.getDefault().post(event);
    }
    public static void publishToggleLabel(boolean enabled, String label){
        DataLinkEvent event = new DataLinkEvent(enabled, label);
        EventBus.getDefault().post(event);
    }
}
