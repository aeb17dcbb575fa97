package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

public class CloudService {
    /**
     * Arguments go to EditMenuListener in the order declared. Longitude degree is an int while
     * latitude degree is a String.
     */
    public static void onWorkPara(boolean bRTKFixed, boolean bFloat, String positionType,
                                     int longitudeDegree, String longtitudeMinuteSecond, String latitudeDegree,
                                     int latitudeMinuteSecond, boolean bEast, boolean bNorth){
        EventBus.getDefault().post(
                new EditMenuListener(bRTKFixed, bFloat, positionType,
                        longitudeDegree, longtitudeMinuteSecond, latitudeDegree,
                        latitudeMinuteSecond, bEast, bNorth));
    }
    /**
     * Posts an IndexEvent carrying only the index.
     */
    public static void onStatus(int index){
        EventBus.getDefault().post(new IndexEvent(index));
    }
}
