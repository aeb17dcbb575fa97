package com.garnovex.egstar;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the application context for the classes that are reached without one, such as UiConfig.
 * The main screen calls initialize first in its onCreate.
 */
public class EGStarApplication {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        // the project lists show each project's picture through the shared image loader
        if (!ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }

    public static Context getContext() {
        return context;
    }
}
