/*
 * Static entry points that each wrap a flag and a text into a per-constellation track event and
 * post it on the default EventBus. Every method builds a new event object per call and keeps no
 * state, so the event class alone decides which subscribers receive it. The text argument is
 * handed to the constructor as given, null included.
 */
package com.garnovex.gnss.c;

public class NotificationPublisher {

    public static void onGpsTrack(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new GpsTrackEvent(enabled, text));
    }

    public static void onGlonassTrack(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new GlonassTrackEvent(enabled, text));
    }

    public static void onGalileoTrack(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new GalileoTrackEvent(enabled, text));
    }

    public static void onBdsTrack(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new BdsTrackEvent(enabled, text));
    }

    public static void onSbasTrack(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new SbasTrackEvent(enabled, text));
    }

    public static void onLbandTrack(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new LbandTrackEvent(enabled, text));
    }

    public static void onQzssTrack(boolean enabled, String text) {
        de.greenrobot.event.EventBus.getDefault().post(new QzssTrackEvent(enabled, text));
    }
}
