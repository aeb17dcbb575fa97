/*
 * Lays out rows from one scroll offset and one shared row height, which is measured once from row
 * 0. Each layout pass first puts every child in the recycle bin under its position and detaches
 * it. It then asks the adapter for rows from the first visible one down to the bottom edge,
 * offering each a scrap view. Touch moves past the slop change scrollOffset and request a layout.
 * On release, a negative offset (pulled down at the top) goes back to 0, and onReleased is told
 * how far the list was pulled. Subclasses hook in through getTopInset, getBottomInset and
 * onReleased.
 */
package com.garnovex.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A vertically scrolling list of adapter rows of one height. Rows that scroll out are kept in
 * the RecycleBin and handed back to the adapter. Dragging down at the top pulls the list below
 * the top edge; ZrcListView uses that pull to start a refresh.
 */
public abstract class ZrcAbsListView extends ZrcAdapterView<ListAdapter> {

    ListAdapter adapter;
    boolean adapterHasStableIds;
    final RecycleBin recycleBin = new RecycleBin(this);
    private AdapterDataObserver dataObserver;

    /** Pixels the rows are scrolled up; below 0 while pulled down at the top. */
    int scrollOffset = 0;
    /**
     * 0 means not yet measured. The first layout with at least one item sets it, and setAdapter
     * resets it.
     */
    int rowHeight = 0;
    private final int touchSlop;
    private float downY;
    /**
     * Finger y at the previous move; the difference from the current y gives each scroll step.
     */
    private float lastY;
    /**
     * Set once the finger has moved more than touchSlop from downY. While it is set, layout does
     * not pull the offset back to the maximum.
     */
    private boolean dragging;

    /**
     * Per-row data. obtainView fills in viewType and itemId, and retrieveFromScrap matches on
     * scrappedFromPosition.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        int viewType;
        long itemId = -1;
        int scrappedFromPosition;
        boolean forceAdd;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int viewType) {
            super(width, height);
            this.viewType = viewType;
        }
    }

    public ZrcAbsListView(Context context) {
        this(context, null);
    }

    public ZrcAbsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZrcAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setClickable(true);
    }

    /** The scrap view last used for position, else the last one in the pile. */
    static View retrieveFromScrap(ArrayList<View> scrapViews, int position) {
        // Prefers the view that was scrapped from the same position, so the adapter gets back the
        // view that last showed that row. Otherwise it takes the last view in the pile. For
        // example, with views scrapped from positions 3, 4 and 5, asking for 4 returns the view
        // from 4, and asking for 9 returns the view from 5.
        int size = scrapViews.size();
        if (size <= 0) {
            return null;
        }
        for (int i = 0; i < size; i++) {
            View view = scrapViews.get(i);
            // Each scrap view must carry this class's LayoutParams or the cast throws. obtainView
            // sets them on every view it returns.
            if (((LayoutParams) view.getLayoutParams()).scrappedFromPosition == position) {
                scrapViews.remove(i);
                return view;
            }
        }
        return scrapViews.remove(size - 1);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so that it stops notifying this view.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        // Scrap views made by the previous adapter are dropped so the new adapter is never offered
        // them.
        recycleBin.clearScrapViews();
        this.adapter = adapter;
        scrollOffset = 0;
        // The height is reset so the next layout measures row 0 of the new adapter.
        rowHeight = 0;
        firstVisiblePosition = 0;
        if (adapter != null) {
            adapterHasStableIds = adapter.hasStableIds();
            itemCount = adapter.getCount();
            recycleBin.setViewTypeCount(adapter.getViewTypeCount());
            dataObserver = new AdapterDataObserver(this);
            adapter.registerDataSetObserver(dataObserver);
        } else {
            itemCount = 0;
        }
        layoutRequested = true;
        updateEmptyState();
        requestLayout();
    }

    /**
     * Overriding a protected method in this class makes it callable from other classes of this
     * package.
     */
    @Override
    protected void removeDetachedView(View child, boolean animate) {
        super.removeDetachedView(child, animate);
    }

    @Override
    protected int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }

    /** Space kept above the first row (the refresh header while it shows). */
    int getTopInset() {
        // 0 here; ZrcListView returns the header height while its header shows.
        return 0;
    }

    /** Space kept below the last row (the load-more footer while it shows). */
    int getBottomInset() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size straight from the specs and ignores the rows, so with WRAP_CONTENT the
        // list fills all the space it is offered.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // While blockLayout is set the whole pass is skipped, and layoutRequested and dataChanged
        // stay as they are.
        if (blockLayout) {
            return;
        }
        layoutChildren();
        layoutRequested = false;
        dataChanged = false;
    }

    /**
     * Worked example: a 96 px header plus 20 rows of 50 px gives 1096 px of content; in an 800 px
     * view the offset may reach 296. Content shorter than the view gives 0.
     */
    private int maxScrollOffset() {
        int content = getTopInset() + itemCount * rowHeight + getBottomInset();
        return Math.max(0, content - getHeight());
    }

    void layoutChildren() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Positions are firstVisiblePosition + i because children were added in order from the
            // first visible row. This must run before firstVisiblePosition is changed below.
            recycleBin.addScrapView(getChildAt(i), firstVisiblePosition + i);
        }
        detachAllViewsFromParent();
        if (adapter == null) {
            return;
        }
        // The count is re-read on every layout, so adapter changes show up on the next pass.
        itemCount = adapter.getCount();
        int width = getWidth();
        int height = getHeight();
        // Row 0 is measured with an unspecified height to learn the row height. The result is at
        // least 1, so the division below never divides by 0. The probe is scrapped under position
        // 0 so obtainView(0) can reuse it at once.
        if (rowHeight == 0 && itemCount > 0) {
            View probe = obtainView(0);
            measureRow(probe, width);
            rowHeight = Math.max(1, probe.getMeasuredHeight());
            recycleBin.addScrapView(probe, 0);
        }
        // Pulls the offset back after the content has shrunk, for example when items are removed.
        // A negative offset from a pull is left as it is.
        if (!dragging && scrollOffset > maxScrollOffset()) {
            scrollOffset = maxScrollOffset();
        }
        int offset = Math.max(0, scrollOffset);
        // Worked example: rowHeight 50 and offset 120 give first = 2 and y = 100 - 120 = -20, so
        // row 2 starts 20 px above the top. A pull to offset -60 gives first = 0 and y = 60.
        int first = rowHeight == 0 ? 0 : Math.min(itemCount, offset / Math.max(1, rowHeight));
        int y = getTopInset() + first * rowHeight - scrollOffset;
        firstVisiblePosition = first;
        // Rows are added until the next one would start at or below the bottom edge. If first
        // equals itemCount, no rows are added.
        for (int p = first; p < itemCount && y < height; p++) {
            View child = obtainView(p);
            // With preventRequestLayout set to true, adding rows here does not trigger another
            // layout pass.
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            measureRow(child, width);
            child.layout(0, y, width, y + rowHeight);
            y += rowHeight;
        }
        // Redraws so that subclasses drawing in dispatchDraw, such as the header, follow the new
        // offset.
        invalidate();
    }

    private void measureRow(View child, int width) {
        // Only the probe is measured with an unspecified height. Every other row gets exactly
        // rowHeight, whatever its content.
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                rowHeight == 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
    }

    private View obtainView(int position) {
        // The scrap view goes to the adapter as the view to convert; the adapter may reuse it or
        // return a new one.
        View scrap = recycleBin.getScrapView(position);
        View child = adapter.getView(position, scrap, this);
        ViewGroup.LayoutParams vlp = child.getLayoutParams();
        LayoutParams lp;
        if (vlp instanceof LayoutParams) {
            lp = (LayoutParams) vlp;
        } else {
            // Layout params of any other type are replaced, so the recycle bin and
            // retrieveFromScrap can read this class's fields.
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.viewType = adapter.getItemViewType(position);
        lp.itemId = adapter.getItemId(position);
        child.setLayoutParams(lp);
        return child;
    }

    public void setSelection(int position) {
        // Puts the row at the top edge. Before the first layout rowHeight is 0, so the offset
        // becomes 0. An offset past the end is pulled back on the next layout.
        scrollOffset = Math.max(0, position) * rowHeight;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Touches go to the rows until the finger moves past the slop; after that the list
                // takes the gesture. lastY is reset here so the first scroll step starts from this
                // point and does not jump by the slop.
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // Returning true on down is what makes the rest of the gesture arrive here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // dy is positive when the finger moves up, which scrolls the rows up.
                    int dy = (int) (lastY - y);
                    // A step that would take the offset below 0 is halved as a whole. Starting
                    // from offset 0, a 40 px pull down moves the list 20 px.
                    if (scrollOffset + dy < 0) {
                        // pulling down at the top moves at half speed
                        dy = dy / 2;
                    }
                    // Only the upper bound is applied here, so a pull can go as far below 0 as the
                    // finger goes.
                    scrollOffset = Math.min(scrollOffset + dy, maxScrollOffset());
                    lastY = y;
                    requestLayout();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Movement within the slop counts as a tap on a row.
                    performRowClick(ev.getY());
                } else {
                    dragging = false;
                    // The pull distance is taken before the reset. An offset of -100 reports 100,
                    // and onReleased runs before the requested layout, so an inset change made
                    // there is used by that layout.
                    int pulled = -scrollOffset;
                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                    }
                    onReleased(pulled);
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag snaps back like a release, but without calling onReleased, so a
                // cancelled pull never starts a refresh.
                dragging = false;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                requestLayout();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Called when a drag ends; pulled is how far the list was pulled below the top (or 0 or less). */
    void onReleased(int pulled) {
    }

    private void performRowClick(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A tap above the first row or below the last row hits no child, and nothing happens.
            if (y >= child.getTop() && y < child.getBottom()) {
                int position = firstVisiblePosition + i;
                dispatchItemClick(child, position, adapter.getItemId(position));
                return;
            }
        }
    }
}
