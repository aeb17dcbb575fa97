/*
 * Shows the save layout for EP line surveys in a wrap-content popup that takes focus and can be
 * dismissed by touching outside it; whoever creates it decides where it is shown.
 */
package com.garnovex.epstar.curve;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garnovex.egstar.R;

public class SaveEpLinePopup extends PopupWindow {
    private View contentView;
    LayoutInflater inflater;

    public SaveEpLinePopup(Activity context) {
        super(context);

        inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_popwindow_main_epline_survey_save , null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        initPopup();
    }

    private void initPopup() {
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // PopupWindow needs a background drawable to handle outside touches on some platform
        // releases, so an empty one is set here.
        setBackgroundDrawable(new BitmapDrawable(contentView.getContext().getResources(), (Bitmap) null));
        update();
        setAnimationStyle(R.style.Animations_PopDownMenu_Right);
        // Lets the content view take focus in touch mode so it can receive key events while the
        // popup is shown.
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
    }
}
