package com.garnovex.gnss.c;

/**
 * As in the other publishers, method names do not follow event class names. For example,
 * publishDoubleState posts BoolDoubleMeasureEvent, publishMeasure posts BoolDoubleTimedEvent and
 * publishIntClear posts BoolIntTimedEvent.
 */
public class StateEventPublisher {

    public static void publishState(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolSetEvent(enabled));
    }

    public static void publishDoubleState(boolean enabled, double value) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolDoubleMeasureEvent(enabled, value));
    }

    /**
     * x, y and z go into one event in the order given. Swapping arguments changes what subscribers
     * read.
     */
    public static void publishPosition(boolean enabled, double x, double y, double z) {
        de.greenrobot.event.EventBus.getDefault().post(new PositionEvent(enabled, x, y, z));
    }

    public static void publishIntState(boolean enabled, int count) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolIntSetEvent(enabled, count));
    }

    public static void publishTextState(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolTextEvent(enabled, text));
    }

    public static void publishFlagPair(boolean firstFlag, boolean secondFlag) {
        de.greenrobot.event.EventBus.getDefault().post(new StateFlagPairEvent(firstFlag, secondFlag));
    }

    public static void publishClear(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolResetFlagEvent(enabled));
    }

    public static void publishDoubleClear(boolean enabled, double value) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolDoubleSetEvent(enabled, value));
    }

    public static void publishIntClear(boolean enabled, int count) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolIntTimedEvent(enabled, count));
    }

    public static void publishTextClear(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolTextTimedEvent(enabled, text));
    }

    public static void publishMeasure(boolean enabled, double value) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolDoubleTimedEvent(enabled, value));
    }
}
