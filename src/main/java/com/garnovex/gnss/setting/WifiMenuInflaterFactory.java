package com.garnovex.gnss.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garnovex.egstar.R;

/**
 * LayoutInflater factory for the Wi-Fi config page that restyles menu items. For two internal menu
 * item view class names, it creates the view through the page's inflater and, when the view is a
 * TextView, applies the app's menu text colour, pixel text size and default typeface. Any other
 * name, or a failure while creating the view, returns null so the inflater uses its own creation
 * path.
 */
class WifiMenuInflaterFactory implements LayoutInflater.Factory {
    final SettingPageRtkManagerNetConfigWifi wifiPage;

    WifiMenuInflaterFactory(SettingPageRtkManagerNetConfigWifi wifi) {
        wifiPage = wifi;
    }

    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        View view = null;
        // The name is matched ignoring case. Anything that does not match skips straight to the
        // null return.
        if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView") || name.equalsIgnoreCase("com.android.internal.view.menu.ActionMenuItemView")) {
            LayoutInflater layoutInflater = wifiPage.getLayoutInflater();
            try {
                view = layoutInflater.createView(name, null, attributeSet);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(wifiPage.getResources().getColor(R.color.action_bar_menu_text_color));
                    ((TextView) view).setTextSize(0, (float) wifiPage.getResources().getDimensionPixelSize(R.dimen.menu_text_size));
                    ((TextView) view).setTypeface(Typeface.DEFAULT);
                }
            } catch (InflateException e) {
                // The failure is logged and null is returned, so default inflation handles the
                // view instead.
                view = null;
                e.printStackTrace();
            } catch (ClassNotFoundException e2) {
                view = null;
                e2.printStackTrace();
            }
        }
        return view;
    }
}
