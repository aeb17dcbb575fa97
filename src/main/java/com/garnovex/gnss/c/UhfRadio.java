package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

/**
 * Method names do not all match event classes. The pairs are onChannel to GalleryEvent, onPower
 * to PowerEvent, onBaudrate to AirBaudEvent, onProtocol to DealEvent and onRadioRoute to
 * ParamSetResultEvent.
 */
public class UhfRadio {
    /**
     * Posts a ParamResultEvent.
     */
    public static void onRadioRepeater(boolean success){
        EventBus.getDefault().post(new ParamResultEvent(success));
    }
    public static void onChannel(boolean success, int channel){
        EventBus.getDefault().post(new GalleryEvent(success, channel));
    }
    public static void onPower(boolean success, String power){
        EventBus.getDefault().post(new PowerEvent(success, power));
    }
    public static void onBaudrate(boolean success, int baudrate){
        EventBus.getDefault().post(new AirBaudEvent(success, baudrate));
    }
    public static void onProtocol(boolean success, String protocol){
        EventBus.getDefault().post(new DealEvent(success, protocol));
    }
    public static void onRadioRoute(boolean enabled, String note){
        EventBus.getDefault().post(new ParamSetResultEvent(enabled, note));
    }
}
