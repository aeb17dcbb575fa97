package com.garnovex.egstar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The main screen's layout choice: mode 0 is the classic status bar and toolbar, 1 the bottom
 * buttons over the pager. Kept in the "UiConfig" preferences of the application context that
 * EGStarApplication holds.
 */
public class UiConfig {
    private static UiConfig instance;
    private final Config config = new Config();

    public static class Config {
        public int mode = 0;
    }

    public static synchronized UiConfig getInstance() {
        if (instance == null) {
            instance = new UiConfig();
            instance.config.mode = preferences().getInt("mode", 0);
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public void save() {
        preferences().edit().putInt("mode", config.mode).apply();
    }

    private static SharedPreferences preferences() {
        return EGStarApplication.getContext().getSharedPreferences("UiConfig", Context.MODE_PRIVATE);
    }
}
