package com.garnovex.gnss.c;

/**
 * Each method wraps its arguments in its own event class and posts it on the default EventBus.
 * Subscribers pick one of the seven by parameter type, so the class chosen decides who receives
 * it.
 */
public class NotificationPublisher {

    public static void postAlarm(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new AlarmEvent(enabled, text));
    }

    public static void postWarning(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new WarningEvent(enabled, text));
    }

    public static void postError(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new ErrorEvent(enabled, text));
    }

    public static void postNotice(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new NoticeEvent(enabled, text));
    }

    public static void postInfo(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new InfoEvent(enabled, text));
    }

    public static void postDebug(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new DebugEvent(enabled, text));
    }

    public static void postTrace(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new TraceEvent(enabled, text));
    }
}
