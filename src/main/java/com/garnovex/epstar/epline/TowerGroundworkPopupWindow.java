/*
 * Builds a popup whose content is inflated from a tower groundwork layout and sized to wrap that
 * content. setupPopWindow makes the popup touchable and focusable, lets touches outside it reach
 * it, and sets its drop-down animation.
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

public class TowerGroundworkPopupWindow extends PopupWindow {

    LayoutInflater inflater;

    private int popupStyle = -1;

    private View contentView;

    public TowerGroundworkPopupWindow(Activity context) {
        super(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_popwindow_main_tower_groundwork_list_item, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setupPopWindow();
    }

    private void setupPopWindow() {
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);

        // A background drawable is set, even an empty bitmap one, because on older Android
        // releases a PopupWindow without a background ignores outside touches and the back key.
        setBackgroundDrawable(new BitmapDrawable(contentView.getContext().getResources(), (Bitmap) null));
        update();

        setAnimationStyle(R.style.Animations_PopDownMenu_Right);

        // Lets the content view take focus in touch mode so that it can receive key events.
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);

    }

}
