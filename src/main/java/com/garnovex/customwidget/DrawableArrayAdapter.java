/*
 * Array adapter for plain and single-choice dialog lists that gives every row the
 * list_item_default background.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class DrawableArrayAdapter extends ArrayAdapter<CharSequence> {

	public DrawableArrayAdapter(Context context, int textViewResourceId, int textViewId, final CharSequence[] objects) {
		super(context, textViewResourceId, textViewId, objects);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final View view = super.getView(position, convertView, parent);
		// The background is set on every call, recycled rows included, so each row ends up with
		// the same background.
		if (view != null) {
			view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.list_item_default));
		}
		return view;
	}

}
