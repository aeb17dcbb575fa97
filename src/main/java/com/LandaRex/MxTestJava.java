/*
 * Singleton bridge for native pop-up views and layers. getAllpopview and getAllLayer clear a list
 * on the singleton and call a native method, and the entries arrive through the static callbacks
 * AddLong and AddString, which append to the list of the object that getInstance holds. The
 * getters therefore only gather results when called on that same instance. PopViewClick and
 * ViewClick only log.
 */
package com.LandaRex;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

public class MxTestJava {

    private static MxTestJava instance = null;
    private static Activity activity = null;

    public static MxTestJava getInstance() {
        if (instance == null) {
            instance = new MxTestJava();
        }
        return instance;
    }

    public static void init(Activity act) {
        activity = act;
    }

    public static native long onAddpopview(double x, double y, String tp);

    public long addpopview(double x, double y, String tp) {
        return onAddpopview(x, y, tp);
    }

    // 设置背景颜色
    public static native void onSetBackgroundColor(int r, int g, int b);

    public void setBackgroundColor(int r, int g, int b) {
        onSetBackgroundColor(r, g, b);
    }

    // 取弹窗
    public static native void onGetAllpopview();

    private ArrayList<Long> longArray;
    /**
     * Writes to instance.longArray, so getInstance() must have run and getAllpopview must have
     * created the list before this is called.
     */
    public static void AddLong(long val) {
        instance.longArray.add(val);
    }
    /**
     * Returns the same list object on every call and clears it first, so a list kept from an
     * earlier call is emptied by the next one.
     */
    public ArrayList<Long> getAllpopview() {
        if (longArray == null) {
            longArray = new ArrayList<Long>();
        }
        longArray.clear();
        onGetAllpopview();
        return longArray;
    }

    // 取图层
    public static native void onGetAllLayer();

    private ArrayList<String> strArray;
    public static void AddString(String val) {
        instance.strArray.add(val);
    }
    /**
     * Works the same way as getAllpopview, but for the layer names that AddString appends; a list
     * kept from an earlier call is emptied by the next one.
     */
    public ArrayList<String> getAllLayer() {
        if (strArray == null) {
            strArray = new ArrayList<String>();
        }
        strArray.clear();
        onGetAllLayer();
        return strArray;
    }

    // 隐藏图层
    public static native void onHideLayer(String parm1, boolean parm2);

    // 删除
    public static native void onDelete(long parm1);

    // 弹窗点击事件
    public static void PopViewClick(String parm1, long parm2, double parm3, double parm4) {
        Log.v("PopViewClick", "PopViewClick");
    }

    // 非弹窗点击事件
    public static void ViewClick(double parm3, double parm4) {
        // Logs the marker and then the two coordinates at verbose level, each as its own line.
        Log.v("ViewClick", "ViewClick");
        Log.v("ViewClick", String.valueOf(parm3));
        Log.v("ViewClick", String.valueOf(parm4));
    }
}
