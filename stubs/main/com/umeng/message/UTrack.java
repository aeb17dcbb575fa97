// Stand-in for the Umeng push SDK: records which messages were clicked, in memory.
package com.umeng.message;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
    private static UTrack instance;
    private final List<com.umeng.message.a.a_2> clicked = new ArrayList<com.umeng.message.a.a_2>();

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public synchronized void trackMsgClick(com.umeng.message.a.a_2 msg) {
        clicked.add(msg);
    }
}
