package com.garnovex.gnss.c;

/**
 * Each method posts one event on the default EventBus. Delivery depends on subscribers registered
 * for that event class.
 */
public class SensorEventPublisher {

    /**
     * The fix is always posted with its flag set to true. No method here posts a disabled fix.
     */
    public static void publishGpsFix(double latitude, int satelliteCount, double pdop, double altitude) {
        de.greenrobot.event.EventBus.getDefault().post(new GpsFixEvent(true, latitude, satelliteCount, pdop, altitude));
    }

    public static void publishActive(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolAckEvent(enabled));
    }

    public static void publishStatusText(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new StringStatusEvent(enabled, text));
    }

    public static void publishPairFlags(boolean firstFlag, boolean secondFlag) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolPairEvent(firstFlag, secondFlag));
    }

    public static void publishReset(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolResetEvent(enabled));
    }

    public static void publishInfoText(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new StringInfoEvent(enabled, text));
    }

    public static void publishToggle(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new SwitchEvent(enabled));
    }

    public static void publishWarnText(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new StringWarnEvent(enabled, text));
    }

    public static void publishAlertText(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new StringAlertEvent(enabled, text));
    }
}
