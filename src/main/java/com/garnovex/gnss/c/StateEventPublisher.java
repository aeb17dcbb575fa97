/*
 * Static helpers that post one freshly built event per call on the default EventBus for base and
 * rover setting replies. Nothing is kept between calls; each method only picks the event class and
 * forwards its arguments unchanged.
 */
package com.garnovex.gnss.c;

/**
 * As in the other publishers, method names do not follow event class names. For example,
 * onAntennaHeight posts BoolDoubleMeasureEvent, onBasePdop posts BoolDoubleTimedEvent and
 * onCutAngle posts BoolIntTimedEvent.
 */
public class StateEventPublisher {

    public static void onBaseStarted(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolSetEvent(enabled));
    }

    public static void onAntennaHeight(boolean enabled, double value) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolDoubleMeasureEvent(enabled, value));
    }

    /**
     * The three coordinates are forwarded in x, y, z order, so swapping arguments at a call site
     * would silently misplace the position that subscribers receive.
     */
    public static void onBasePosition(boolean enabled, double x, double y, double z) {
        de.greenrobot.event.EventBus.getDefault().post(new PositionEvent(enabled, x, y, z));
    }

    public static void onAntennaMethod(boolean enabled, int count) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolIntSetEvent(enabled, count));
    }

    public static void onBaseDifftype(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolTextEvent(enabled, text));
    }

    /**
     * The two flags keep their argument order in the pair event, so callers must pass them in the
     * order subscribers read them.
     */
    public static void onBaseStartMode(boolean firstFlag, boolean secondFlag) {
        de.greenrobot.event.EventBus.getDefault().post(new StateFlagPairEvent(firstFlag, secondFlag));
    }

    public static void onBaseStopped(boolean enabled) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolResetFlagEvent(enabled));
    }

    /**
     * The double passed here lands in an event without a value getter, so subscribers outside this
     * package can read only the flag.
     */
    public static void onBaseInterval(boolean enabled, double value) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolDoubleSetEvent(enabled, value));
    }

    public static void onCutAngle(boolean enabled, int count) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolIntTimedEvent(enabled, count));
    }

    public static void onRoverDifftype(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolTextTimedEvent(enabled, text));
    }

    public static void onBasePdop(boolean enabled, double value) {
        de.greenrobot.event.EventBus.getDefault().post(new BoolDoubleTimedEvent(enabled, value));
    }
}
