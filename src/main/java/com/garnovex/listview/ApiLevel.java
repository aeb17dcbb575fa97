package com.garnovex.listview;

import android.os.Build;

/**
 * Platform level checks for the list views.
 */
final class ApiLevel {
    private ApiLevel() {
    }

    static boolean isAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
