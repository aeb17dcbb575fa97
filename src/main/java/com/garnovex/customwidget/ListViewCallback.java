package com.garnovex.customwidget;

import android.widget.ListView;

/**
 * Provides access to the underlying list.
 * 
 */
public interface ListViewCallback {

	/**
	 * Prepares a list.
	 * 
	 * @param list
	 *            the list to prepare.
	 */
	public void prepare(ListView list);
}
