package com.garnovex.customwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Wraps a PopupWindow. Subclasses supply content through setContentView and may override
 * onDismiss.
 */
public class BasePopupWindow
{

    protected PopupWindow popupWindow;
    /**
     * Window manager
     */

    protected WindowManager windowManager;

    /**
     * Root view of the popupWindow.
     */
    protected View contentView;

    /**
     * Popup view background
     */

    protected Drawable background = null;
    /**
     * Context
     */
    protected Context context;
    /**
     * Create a new popup window
     *
     * @param context
     *            the context
     */
    public BasePopupWindow(Context context) {
        this.context = context;

        this.popupWindow = new PopupWindow(context);

        // Outside touches dismiss the popup; see BasePopupTouchListener.
        popupWindow.setTouchInterceptor (new BasePopupTouchListener(this));
        windowManager = (WindowManager) context.getSystemService (Context.WINDOW_SERVICE);
    }
    /**
     * Keeps contentView in step with the PopupWindow's content.
     */
    public void setContentView(View root) {
        this.contentView = root;

        popupWindow.setContentView (root);
    }

    /**
     * On dismiss
     */
    protected void onDismiss() {

    }

}
