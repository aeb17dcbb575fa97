/*
 * Per-row view holder that ManagerPageListAdapter stores as a row's tag. It caches the row
 * container, horizontal scroller, index label, point-style icon and checkbox, so recycled rows
 * skip the lookups.
 */
package com.garnovex.customtemplete;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.customwidget.CustomHScrollView;

class ManagerPageListItemHolder {
    LinearLayout layoutItem;
    CustomHScrollView scrollView;
	TextView indexText;
	ImageView icon;
    CheckBox checkBox;
	final CommonManagerPageListActivity activity;
	
	ManagerPageListItemHolder(CommonManagerPageListActivity commonManagerPageListActivity){
		activity = commonManagerPageListActivity;
	}
}
