/*
 * Maps per-constellation enable results from the receiver onto the default EventBus. Each method
 * builds the matching satellite event from the flag and text and posts it straight away. The calls
 * are independent, nothing is stored, and the text passes through unchanged, including null.
 */
package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

public class SatelliteEnabler {
    public static void onGpsEnable(boolean enabled, String text){
        GpsSatelliteEvent event = new GpsSatelliteEvent(enabled,text);
        EventBus.getDefault().post(event);
    }
    public static void onGlonassEnable(boolean enabled, String text){
        GlonassSatelliteEvent event = new GlonassSatelliteEvent(enabled,text);
        EventBus.getDefault().post(event);
    }
    public static void onGalileoEnable(boolean enabled, String text){
        GalileoSatelliteEvent event = new GalileoSatelliteEvent(enabled,text);
        EventBus.getDefault().post(event);
    }
    public static void onBdsEnable(boolean enabled, String text){
        BdsSatelliteEvent event = new BdsSatelliteEvent(enabled,text);
        EventBus.getDefault().post(event);
    }
    /**
     * SBAS results go to SbasSatelliteEvent and QZSS results below to QzssSatelliteEvent; this
     * class posts none of the track events.
     */
    public static void onSbasEnable(boolean enabled, String text){
        SbasSatelliteEvent event = new SbasSatelliteEvent(enabled,text);
        EventBus.getDefault().post(event);
    }
    public static void onQzssEnable(boolean enabled, String text){
        QzssSatelliteEvent event = new QzssSatelliteEvent(enabled,text);
        EventBus.getDefault().post(event);
    }
}
