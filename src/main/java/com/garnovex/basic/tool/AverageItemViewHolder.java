/*
 * Groups four TextView references for one row with the activity passed in at construction; nothing
 * here fills or reads them.
 */
package com.garnovex.basic.tool;

import android.widget.TextView;

public class AverageItemViewHolder {
    final ToolPageManageAverageCalculateActivity activity;
    TextView numberText;
    TextView groundXText;
    TextView planeXText;
    TextView hrmsText;

    public AverageItemViewHolder(ToolPageManageAverageCalculateActivity activity) {
        this.activity = activity;
    }
}
