package com.garnovex.basic.tool;

import android.widget.TextView;

/**
 * Row view holder that also keeps the owning activity, which is set once at construction.
 */
public class AverageItemViewHolder {
    final ToolPageManageAverageCalculateActivity activity;
    TextView titleText;
    TextView subtitleText;
    TextView valueText;
    TextView unitText;

    public AverageItemViewHolder(ToolPageManageAverageCalculateActivity activity) {
        this.activity = activity;
    }
}
