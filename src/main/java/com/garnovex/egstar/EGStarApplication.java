package com.garnovex.egstar;

import android.content.Context;

/**
 * Holds the application context for the classes that are reached without one, such as UiConfig.
 * The main screen calls initialize first in its onCreate.
 */
public class EGStarApplication {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
