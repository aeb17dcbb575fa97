/*
 * Holds the manager activity and one TextView for a row, set by whoever creates it.
 */
package com.garnovex.epstar.epline;

import android.widget.TextView;

class EPLineManagerHolder {
	final EPLineManagerActivity activity;

	EPLineManagerHolder(EPLineManagerActivity activity) {
        this.activity = activity;
    }
	TextView textView;
}
