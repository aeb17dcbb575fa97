/*
 * LayoutInflater factory that restyles the platform's icon and action menu item views with the
 * app's menu text color, size and default typeface. Every other tag gets null, so the inflater
 * builds it normally.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

class MenuItemFactory implements LayoutInflater.Factory {

	final CustomActivity activity;

	MenuItemFactory(CustomActivity activity) {
		this.activity = activity;
	}

	public View onCreateView(String name, Context context, AttributeSet attrs) {
		if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView") || name.equalsIgnoreCase("com.android.internal.view.menu.ActionMenuItemView")) {
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			try {
				// A null prefix means name is used as the full class name.
				View view = layoutInflater.createView(name, null, attrs);
				// getDimensionPixelSize already returns pixels, so the size is set in
				// COMPLEX_UNIT_PX to avoid scaling it twice.
				if (view instanceof TextView) {
					((TextView) view).setTextColor(activity.getResources().getColor(R.color.action_bar_menu_text_color));
					((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.menu_text_size));
					((TextView) view).setTypeface(Typeface.DEFAULT);
				}
				return view;
			} catch (InflateException e) {
				// On failure the trace is printed and null is returned, leaving creation to the
				// inflater.
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}
		return null;
	}
}
