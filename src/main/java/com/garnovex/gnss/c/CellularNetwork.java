package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

/**
 * name, code and tag go to ApnPartOne, ApnPartTwo and ApnPartThree events respectively.
 */
public class CellularNetwork {
    /**
     * The array is handed over uncopied.
     */
    public static void publishStringArray(String[] items){
        EventBus.getDefault().post(new NetStatusEvent(items));
    }
    public static void publishToggleName(boolean enabled, String name){
        EventBus.getDefault().post(new ApnPartOneEvent(enabled,name));
    }
    public static void publishToggleCode(boolean enabled, String code){
        EventBus.getDefault().post(new ApnPartTwoEvent(enabled,code));
    }
    public static void publishToggleTag(boolean enabled, String tag){
        EventBus.getDefault().post(new ApnPartThreeEvent(enabled,tag));
    }
}
