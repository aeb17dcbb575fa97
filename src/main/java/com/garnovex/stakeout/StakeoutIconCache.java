/*
 * Holds one shared store for a list of user locations and two bitmaps, an arrow icon and a point
 * icon, reached through this singleton. getInstance uses double-checked locking on a volatile
 * field, so the instance is created once across threads. Each load method decodes its bitmap on
 * the first call only, so the first resource id wins.
 */
package com.garnovex.stakeout;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garnovex.data.UserLocation;

import java.util.ArrayList;

public class StakeoutIconCache {
    private static volatile StakeoutIconCache instance = null;
    public static boolean enabled = false;

    public static StakeoutIconCache getInstance() {
        if (null == instance) {
            synchronized (StakeoutIconCache.class) {
                if (null == instance) {
                    instance = new StakeoutIconCache();
                }
            }
        }
        return instance;
    }

    private ArrayList<UserLocation> items = null;
    private Bitmap arrowIcon = null;
    private Bitmap pointIcon = null;

    public void loadArrowIcon(Resources res, int resId) {
        if (arrowIcon == null) {
            arrowIcon = BitmapFactory.decodeResource(res, resId);
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setItems(ArrayList<UserLocation> items) {
        this.items = items;
    }

    public void loadPointIcon(Resources res, int resId) {
        if (pointIcon == null) {
            pointIcon = BitmapFactory.decodeResource(res, resId);
        }
    }

    double[] coordX=new double[1];
    double[] coordY=new double[1];
    double[] coordZ=new double[1];
}
