/*
 * Wraps a content-sized popup, inflated from a fixed layout, that the stakeout list shows beside a
 * tapped child point. The constructor installs the content view before setupPopup, which reads
 * that view's context for resources.
 */
package com.garnovex.epstar.epline;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garnovex.egstar.R;

public class TowerGroundworkPopup extends PopupWindow {
    private int selectedIndex = -1;
    LayoutInflater inflater;
    private View contentView;

    public TowerGroundworkPopup(Activity context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_popwindow_main_tower_groundwork_list_item, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setupPopup();
    }

    private void setupPopup() {
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // A drawable with no bitmap gives the window a background, which the platform needs for
        // outside touches to dismiss it.
        setBackgroundDrawable(new BitmapDrawable(contentView.getContext().getResources(), (Bitmap) null));
        update();
        setAnimationStyle(R.style.Animations_PopDownMenu_Right);
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
    }
}
