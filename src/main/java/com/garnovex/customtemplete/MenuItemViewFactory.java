/*
 * LayoutInflater factory that intercepts the inflation of the platform's internal icon-menu and
 * action-menu item views. It creates them through the activity's inflater and restyles any
 * TextView result with the menu text colour, the pixel size from menu_text_size and the default
 * typeface. For every other view name it returns null, so normal inflation proceeds.
 */
package com.garnovex.customtemplete;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garnovex.egstar.R;

class MenuItemViewFactory implements LayoutInflater.Factory {

    final CustomListviewAdapterActivity activity;

    MenuItemViewFactory(CustomListviewAdapterActivity customListviewAdapterActivity) {
        activity = customListviewAdapterActivity;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")
                || name.equalsIgnoreCase("com.android.internal.view.menu.ActionMenuItemView")) {
            try { // Ask our inflater to create the view
                LayoutInflater f = activity.getLayoutInflater();
                // createView with a null prefix needs a fully qualified class name, which both
                // matched names are.
                final View view = f.createView(name, null, attrs);
                if(view  instanceof TextView)
                {
                	((TextView) view).setTextColor(activity.getResources().getColor(R.color.action_bar_menu_text_color));
                	((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.menu_text_size));
                	((TextView) view).setTypeface(Typeface.DEFAULT);
                }

                return view;
            } catch (InflateException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Also reached when creation throws, so the standard inflater then makes the view itself.
        return null;
    }
}
