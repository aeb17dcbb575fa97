/*
 * The constructor builds the whole popup. It inflates one layout, relabels and hides rows by mode,
 * then sets wrap-content size, focus, outside-touch handling and a fade animation, so a caller
 * only has to show it.
 */
package com.garnovex.basic.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnovex.egstar.R;

/**
 * Popup with three optional rows. The mode sets their labels and which rows show; any other
 * value leaves the layout as inflated.
 */
public class OtherPopupWindow extends PopupWindow {
    LayoutInflater inflater;
    private View contentView;

    public OtherPopupWindow(Activity context, int mode) {
        super(context);
        inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.custom_show_other_popwindow, null);
        TextView textviewOther_1 = (TextView) contentView.findViewById(R.id.textviewOther_1);
        TextView textviewOther_2 = (TextView) contentView.findViewById(R.id.textviewOther_2);
        TextView textviewOther_3 = (TextView) contentView.findViewById(R.id.textviewOther_3);
        // Mode 0 hides row 1 but still sets its text and shows rows 2 and 3. Mode 1 shows all
        // three. Mode 2 keeps only row 1, and mode 3 keeps only row 2, labelled from
        // title_lib_detail.
        switch (mode) {
            case 0:
                contentView.findViewById(R.id.layoutOther_1).setVisibility(View.GONE);
                textviewOther_1.setText(context.getResources()
                    .getString(R.string.RoadStakeBarSetting));
                textviewOther_2.setText(context.getResources()
                    .getString(R.string.layerImport));
                textviewOther_3.setText(context.getResources()
                    .getString(R.string.menu_export));
                break;
            case 1:
                textviewOther_1.setText(context.getResources()
                    .getString(R.string.menu_new));
                textviewOther_2.setText(context.getResources()
                    .getString(R.string.ProgramManagerOpen));
                textviewOther_3.setText(context.getResources()
                    .getString(R.string.layerImport));
                break;
            case 2:
                textviewOther_1.setText(context.getResources()
                    .getString(R.string.layerImport));
                contentView.findViewById(R.id.layoutOther_2).setVisibility(View.GONE);
                contentView.findViewById(R.id.layoutOther_3).setVisibility(View.GONE);
                break;
            case 3:
                textviewOther_1.setText(context.getResources()
                    .getString(R.string.title_refresh));
                textviewOther_2.setText(context.getResources()
                    .getString(R.string.title_lib_detail));
                contentView.findViewById(R.id.layoutOther_3).setVisibility(View.GONE);
                contentView.findViewById(R.id.layoutOther_1).setVisibility(View.GONE);
                break;
        }
        setContentView(contentView);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // On older Android releases, PopupWindow needs a non-null background drawable (here one
        // wrapping a null bitmap) before outside touches and the back key can dismiss it.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // Applies the settings above to the window.
        update();
        // Lets the content take focus in touch mode so it can receive key events.
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
        setAnimationStyle(R.style.AnimFade);
    }
}
