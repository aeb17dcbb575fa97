/*
 * Groups one row's title, subtitle, value and unit TextViews.
 */
package com.garnovex.basic.tool;

import android.widget.TextView;

public class ItemViewHolder {
    TextView titleText;
    TextView subtitleText;
    TextView valueText;
    TextView unitText;
}
