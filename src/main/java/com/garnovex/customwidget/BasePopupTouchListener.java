/*
 * Closes the popup's window when a touch lands outside it and consumes that event; every other
 * touch returns false so the window handles it as usual.
 */
package com.garnovex.customwidget;

import android.view.MotionEvent;
import android.view.View;

class BasePopupTouchListener implements View.OnTouchListener {

    final BasePopupWindow popup;

    BasePopupTouchListener(BasePopupWindow popupwindow) {
        popup = popupwindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.popupWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
