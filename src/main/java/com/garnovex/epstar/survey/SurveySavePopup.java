/*
 * Shows a wrap-content popup holding the survey save layout, which takes focus and is dismissed by
 * touches outside it. The constructor inflates and sets the view before initPopup applies the
 * window behaviour.
 */
package com.garnovex.epstar.survey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.garnovex.egstar.R;

public class SurveySavePopup extends PopupWindow {
   
    LayoutInflater inflater;
    private View popupView;
    public SurveySavePopup(Activity context) {
        super(context);
        inflater = (LayoutInflater)
        		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.layout_popwindow_main_epline_survey_save, null);
        setContentView(popupView);
    
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.initPopup();

    }
    private void initPopup() {
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable, even an empty one, is what lets older Android versions dismiss
        // the popup on an outside touch.
        setBackgroundDrawable(new BitmapDrawable(popupView.getContext().getResources(), (Bitmap) null));
        update();

        setAnimationStyle(R.style.Animations_PopDownMenu_Right);
        // Lets the content view keep focus in touch mode so it can receive key events such as
        // Back.
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
    }

}
