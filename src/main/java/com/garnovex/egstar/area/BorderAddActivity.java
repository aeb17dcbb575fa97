/*
 * Appends a new border to BorderManager and sets the intent's Index to it before the edit pages
 * are built.
 */
package com.garnovex.egstar.area;

import android.os.Bundle;

import com.garnovex.stakeout.BorderManager;
import com.garnovex.stakeout.StakeoutSettings;

/**
 * Adds a new, empty border and edits it on the same pages as BorderEditActivity.
 */
public class BorderAddActivity extends BorderEditActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Skipped on recreation, so a restored screen adds no second border.
        if (savedInstanceState == null) {
            StakeoutSettings border = new StakeoutSettings();
            // Named from the count, so with three borders the new one is "B4".
            border.setName("B" + (BorderManager.getInstance().getBorderCount() + 1));
            border.setTimestamp(System.currentTimeMillis());
            BorderManager.getInstance().addBorder(border);
            getIntent().putExtra("Index", BorderManager.getInstance().getBorderCount() - 1);
        }
        // Called last because the parent's onCreate reads Index.
        super.onCreate(savedInstanceState);
    }
}
