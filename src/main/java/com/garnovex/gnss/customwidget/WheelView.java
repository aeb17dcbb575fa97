/*
 * Shows a list of strings as a column three rows tall and highlights the row nearest the middle.
 * setItems pads the list with offset blank rows at each end, builds one TextView per entry and
 * sizes the view from the first measured row. Each scroll change recolours the rows, and lifting a
 * finger posts scrollerTask checkDelay ms later. selectedIndex counts in the padded list, so the
 * public getters subtract offset while the listener gets the padded index.
 */
package com.garnovex.gnss.customwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the items scroll past a band in the middle, the item in the band is the
 * selection. offset empty rows above and below let the first and last items reach the band.
 * After a fling, WheelSnapTask snaps to the nearest item and reports it through the listener.
 */
public class WheelView extends ScrollView {

    /**
     * Blank rows added at each end; with 1 the wheel shows three rows and the middle one is the
     * band.
     */
    int offset = 1;
    int displayItemCount;
    /**
     * Index into the padded items list, so 1 with offset 1 is the first real item.
     */
    int selectedIndex = 1;
    int lastScrollY;
    /**
     * 0 until the first item view is measured; refreshItemView does nothing while it is 0.
     */
    int itemHeight = 0;
    int viewWidth;
    final int checkDelay = 50;
    Paint paint;
    Runnable scrollerTask;

    private LinearLayout views;
    private List<String> items = new ArrayList<String>();
    private int[] selectedAreaBorder;
    private ValueChangeListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        scrollerTask = new WheelSnapTask(this);
    }

    public void setOnWheelViewListener(ValueChangeListener listener) {
        onWheelViewListener = listener;
    }

    public void setItems(List<String> list) {
        // Padding goes in first so child view i and items index i are the same row.
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        // Set before the views are built because createView sizes the wheel from it when it
        // measures the first row.
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // Scroll position 0 highlights index offset, the first real item.
        refreshItemView(0);
    }

    /** position counts the real items from 0; the wheel scrolls there once laid out. */
    public void setSeletion(int position) {
        final int p = position;
        // Stored at once so the getters see the new choice; the scroll is posted so it runs after
        // layout has given the rows their height.
        selectedIndex = p + offset;
        post(new ScrollToItemTask(this, p));
    }

    public int getSeletedIndex() {
        // With offset 1, a padded index of 3 gives 2.
        return selectedIndex - offset;
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        // Only the first view built is measured, a blank padding row whose height comes from the
        // 15dp padding and 20sp text; every row is taken to have that height, and later setItems
        // calls keep it.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
            views.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * displayItemCount));
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * displayItemCount));
        }
        return tv;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    private void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        // Rounds the scroll to the nearest row: with itemHeight 100, y 250 gives remainder 50, not
        // over half, so row 3; y 260 gives remainder 60, so row 4.
        int position = y / itemHeight + offset;
        int remainder = y % itemHeight;
        int divided = y / itemHeight;
        if (remainder != 0 && remainder > itemHeight / 2) {
            position = divided + offset + 1;
        }
        int childSize = views.getChildCount();
        for (int i = 0; i < childSize; i++) {
            TextView itemView = (TextView) views.getChildAt(i);
            if (itemView == null) {
                return;
            }
            itemView.setTextColor(position == i ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    /** Top and bottom of the selection band, in pixels from the top of the view. */
    int[] getSelectedAreaBorder() {
        // Built once from the itemHeight at the first call; with offset 1 and itemHeight 100 it is
        // {100, 200}, the second visible row.
        if (selectedAreaBorder == null) {
            selectedAreaBorder = new int[2];
            selectedAreaBorder[0] = itemHeight * offset;
            selectedAreaBorder[1] = itemHeight * (offset + 1);
        }
        return selectedAreaBorder;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(android.graphics.drawable.Drawable background) {
        // The screen width is used until onSizeChanged records the view's own width.
        if (viewWidth == 0 && getContext() != null) {
            viewWidth = getResources().getDisplayMetrics().widthPixels;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.parseColor("#83cde6"));
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }
        // The argument is ignored; a DividerDrawable built on this view is installed instead.
        super.setBackgroundDrawable(new DividerDrawable(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // Reinstalls the background now that viewWidth holds the laid-out width.
        setBackgroundDrawable(null);
    }

    void notifySelected() {
        if (onWheelViewListener != null) {
            // Passes the padded index, so the first real item is reported as offset, not 0.
            onWheelViewListener.onValueChanged(selectedIndex, items.get(selectedIndex));
        }
    }

    public void startScrollerTask() {
        lastScrollY = getScrollY();
        postDelayed(scrollerTask, checkDelay);
    }

    @Override
    public void fling(int velocityY) {
        // A third of the requested velocity, so a fling travels less far than in a plain
        // ScrollView.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Only a finger lift starts the check; the event still goes to ScrollView so scrolling
            // and flinging keep working.
            startScrollerTask();
        }
        return super.onTouchEvent(ev);
    }
}
