package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

/**
 * Method names do not match event classes. The pairs are Index to GalleryEvent, Summary to
 * PowerEvent, Level to AirBaudEvent, Detail to DealEvent and Note to ParamSetResultEvent.
 */
public class UhfRadio {
    /**
     * Posts a ParamResultEvent.
     */
    public static void onRadioRepeater(boolean enabled){
        EventBus.getDefault().post(new ParamResultEvent(enabled));
    }
    public static void onChannel(boolean enabled, int index){
        EventBus.getDefault().post(new GalleryEvent(enabled, index));
    }
    public static void onPower(boolean enabled, String summary){
        EventBus.getDefault().post(new PowerEvent(enabled, summary));
    }
    public static void onBaudrate(boolean enabled, int level){
        EventBus.getDefault().post(new AirBaudEvent(enabled, level));
    }
    public static void onProtocol(boolean enabled, String detail){
        EventBus.getDefault().post(new DealEvent(enabled, detail));
    }
    public static void onRadioRoute(boolean enabled, String note){
        EventBus.getDefault().post(new ParamSetResultEvent(enabled, note));
    }
}
