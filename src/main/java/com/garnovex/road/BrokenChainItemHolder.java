/*
 * Keeps one row's name and value views together with the activity that owns the row.
 */
package com.garnovex.road;

import android.widget.TextView;

public class BrokenChainItemHolder {
	final UserItemPageRoadDesignBrokenChainActivity activity;
	TextView nameView; 
	TextView valueView;

	public BrokenChainItemHolder(UserItemPageRoadDesignBrokenChainActivity activity) {
		this.activity = activity;
	}
}
