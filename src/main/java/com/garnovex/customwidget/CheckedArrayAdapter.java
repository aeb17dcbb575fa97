/*
 * Array adapter for multi-choice dialogs. As each row is drawn, it copies that position's flag
 * from params.checkedItems onto the list's checked state.
 */
package com.garnovex.customwidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class CheckedArrayAdapter extends ArrayAdapter<CharSequence> {

	final AlertParams params;

	final CustomAlertNewController.RecycleListView listView;

	CheckedArrayAdapter(final AlertParams params, Context context, int textViewResourceId, int textViewId, final CharSequence[] objects,
			final CustomAlertNewController.RecycleListView listView) {
		super(context, textViewResourceId, textViewId, objects);
		this.params = params;
		this.listView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view = super.getView(position, convertView, parent);
		// Only true flags are applied, so a row is never unchecked here; with null checkedItems
		// the list keeps its own state.
		if (params.checkedItems != null) {
			boolean isItemChecked = params.checkedItems[position];
			if (isItemChecked) {
				listView.setItemChecked(position, true);
			}
		}
		return view;
	}
}
