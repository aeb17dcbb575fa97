package com.garnovex.gnss.c;

/**
 * Method names do not follow event class names. For example, publishDisabled posts BoolFlagEvent,
 * publishDoubleDisabled posts BoolDoubleEvent and publishIntEnabled posts BoolIntEvent.
 * Subscribers match on class, so changing the class a method posts changes who receives it.
 */
public class ValueEventPublisher {

    public static void publishEnabled(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolOnlyEvent(enabled));
    }

    public static void publishDoubleEnabled(boolean enabled, double value) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolDoubleFlagEvent(enabled, value));
    }

    public static void publishIntEnabled(boolean enabled, int count) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolIntEvent(enabled, count));
    }

    public static void publishTextEnabled(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolStringEvent(enabled, text));
    }

    public static void publishFlagEnabled(boolean enabled, boolean flag) {
        de.greenrobot.event.EventBus.getDefault().post(new ValueFlagPairEvent(enabled, flag));
    }

    public static void publishDisabled(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolFlagEvent(enabled));
    }

    public static void publishDoubleDisabled(boolean enabled, double value) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolDoubleEvent(enabled, value));
    }

    public static void publishIntDisabled(boolean enabled, int count) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolIntFlagEvent(enabled, count));
    }

    public static void publishDoubleMeasure(boolean enabled, double value) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolDoubleValueEvent(enabled, value));
    }
}
