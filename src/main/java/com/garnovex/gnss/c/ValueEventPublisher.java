package com.garnovex.gnss.c;

/**
 * Method names do not follow event class names. For example, onRecordStopped posts BoolFlagEvent,
 * onAntennaHeight posts BoolDoubleEvent and onAntennaMethod posts BoolIntEvent.
 * Subscribers match on class, so changing the class a method posts changes who receives it.
 */
public class ValueEventPublisher {

    public static void onRecordStarted(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolOnlyEvent(enabled));
    }

    public static void onRecordInterval(boolean enabled, double value) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolDoubleFlagEvent(enabled, value));
    }

    public static void onAntennaMethod(boolean enabled, int count) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolIntEvent(enabled, count));
    }

    public static void onPointName(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolStringEvent(enabled, text));
    }

    public static void onAutoRecord(boolean enabled, boolean flag) {
        de.greenrobot.event.EventBus.getDefault().post(new AutoRecordResultEvent(enabled, flag));
    }

    public static void onRecordStopped(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolFlagEvent(enabled));
    }

    public static void onAntennaHeight(boolean enabled, double value) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolDoubleEvent(enabled, value));
    }

    public static void onCutAngle(boolean enabled, int count) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolIntFlagEvent(enabled, count));
    }

    public static void onPdop(boolean enabled, double value) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolDoubleValueEvent(enabled, value));
    }
}
