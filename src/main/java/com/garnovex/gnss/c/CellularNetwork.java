package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

/**
 * name, code and tag go to ApnPartOne, ApnPartTwo and ApnPartThree events respectively.
 */
public class CellularNetwork {
    /**
     * The array is handed over uncopied.
     */
    public static void onStatus(String[] items){
        EventBus.getDefault().post(new NetStatusEvent(items));
    }
    public static void onApn(boolean enabled, String name){
        EventBus.getDefault().post(new ApnPartOneEvent(enabled,name));
    }
    public static void onApnUser(boolean enabled, String code){
        EventBus.getDefault().post(new ApnPartTwoEvent(enabled,code));
    }
    public static void onApnPassword(boolean enabled, String tag){
        EventBus.getDefault().post(new ApnPartThreeEvent(enabled,tag));
    }
}
