/*
 * Static helpers that turn device replies into typed events on the default EventBus, one new event
 * per call with no shared state. A method's name often differs from its event class, and
 * subscribers match on class, so changing which class a method builds changes who is notified.
 */
package com.garnovex.gnss.c;

public class SensorEventPublisher {

    public static void onStatus(double latitude, int satelliteCount, double pdop, double altitude) {
        // The first constructor argument is always true here, so subscribers to this fix event
        // never get a disabled state from this path.
        de.greenrobot.event.EventBus.getDefault().post(new GpsFixEvent(true, latitude, satelliteCount, pdop, altitude));
    }

    public static void onDiskFormat(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolAckEvent(enabled));
    }

    public static void onRegister(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new StringStatusEvent(enabled, text));
    }

    public static void onVoiceEnable(boolean firstFlag, boolean secondFlag) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolPairEvent(firstFlag, secondFlag));
    }

    public static void onRecover(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolResetEvent(enabled));
    }

    public static void onSelfCheck(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new StringInfoEvent(enabled, text));
    }

    public static void onCleanSatellite(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new SwitchEvent(enabled));
    }

    public static void onLanguage(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new StringWarnEvent(enabled, text));
    }

    public static void publishAlertText(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new StringAlertEvent(enabled, text));
    }
}
