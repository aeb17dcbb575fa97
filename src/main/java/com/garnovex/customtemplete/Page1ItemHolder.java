/*
 * View holder that FeatureManagerPage1Adapter caches as a row tag: row container, scroller and
 * index label.
 */
package com.garnovex.customtemplete;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.customwidget.CustomHScrollView;

class Page1ItemHolder {
    LinearLayout layoutItem;
    CustomHScrollView headScrollView;
	TextView textIndex;
}
