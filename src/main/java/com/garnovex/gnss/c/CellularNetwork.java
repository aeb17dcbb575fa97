/*
 * Turns cellular-link callbacks into events on the default EventBus. Each call builds one new
 * event from its arguments and posts it, and nothing is stored between calls.
 */
package com.garnovex.gnss.c;

import de.greenrobot.event.EventBus;

/**
 * apn, user and password go to ApnPartOne, ApnPartTwo and ApnPartThree events respectively.
 */
public class CellularNetwork {
    /**
     * The same status array goes into NetStatusEvent, so later changes by the caller show through
     * to subscribers.
     */
    public static void onStatus(String[] items){
        EventBus.getDefault().post(new NetStatusEvent(items));
    }
    public static void onApn(boolean success, String apn){
        EventBus.getDefault().post(new ApnPartOneEvent(success,apn));
    }
    public static void onApnUser(boolean success, String user){
        EventBus.getDefault().post(new ApnPartTwoEvent(success,user));
    }
    public static void onApnPassword(boolean success, String password){
        EventBus.getDefault().post(new ApnPartThreeEvent(success,password));
    }
}
