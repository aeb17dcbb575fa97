package com.garnovex.theme;

import android.content.Context;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;

/**
 * Applies the colour theme chosen in the settings: the screens created afterwards take it in
 * CustomActivity.onCreate from ControlDataSourceGlobalUtil.dataSourceIndex.
 */
public class ThemeHelper {
    private static ThemeHelper instance;

    private ThemeHelper() {
    }

    public static synchronized ThemeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeHelper();
        }
        return instance;
    }

    /** 1 picks the original theme; any other style keeps the application theme. */
    public void applyTheme(int themeStyle) {
        ControlDataSourceGlobalUtil.dataSourceIndex = themeStyle == 1 ? R.style.Theme_Originaltheme : R.style.Theme_apptheme;
    }
}
