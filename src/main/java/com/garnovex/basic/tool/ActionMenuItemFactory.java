/*
 * Restyles the title text of platform menu item views while a layout inflater builds them, using
 * the given activity's inflater and resources. The inflater calls onCreateView for each view it
 * creates. Only the two menu item class names are built here, and null for any other name leaves
 * creation to the inflater's default path.
 */
package com.garnovex.basic.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garnovex.egstar.R;

class ActionMenuItemFactory implements LayoutInflater.Factory {

	final CustomListviewAdapterCaculateActivity activity;

    ActionMenuItemFactory(CustomListviewAdapterCaculateActivity customListviewAdapterCaculateActivity) {
        activity = customListviewAdapterCaculateActivity;

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Names are matched ignoring case, and any other class falls through to the final null.
        if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")
                || name.equalsIgnoreCase("com.android.internal.view.menu.ActionMenuItemView")) {
            // 1. Create View
            LayoutInflater inf = activity.getLayoutInflater();
            View view = null;
            try {
                // A null prefix is passed because both names are fully qualified. If createView
                // throws, the trace is printed and view stays null, so default inflation takes
                // over.
                view = inf.createView(name, null, attrs);

                // 2. change style of title
                if (view instanceof TextView) {
                    ((TextView)view).setTextColor(activity.getResources().
                            getColor(R.color.action_bar_menu_text_color));
                    ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().
                            getDimensionPixelSize(R.dimen.menu_text_size));
                    ((TextView)view).setTypeface(Typeface.DEFAULT);
                }

            } catch (InflateException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return view;

        }
        return null;
    }
}
