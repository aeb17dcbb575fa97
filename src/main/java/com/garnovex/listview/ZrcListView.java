/*
 * Adds refresh and load-more states to the list. While refreshing, or while a result message
 * shows, the top inset grows by the header height and the rows move down. While loading more, the
 * bottom inset grows by the footer height. dispatchDraw paints the header in the space above the
 * first row and the footer at the bottom edge. A result message is cleared by a posted runnable
 * after MESSAGE_MILLIS.
 */
package com.garnovex.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * ZrcAbsListView with pull-to-refresh and load-more. Pulling the top of the list down past the
 * header starts a refresh (the listener given to setOnRefreshStartListener); startLoadMore
 * shows the footer and calls the load-more listener. The owner ends them with
 * setRefreshSuccess / setRefreshFail and setLoadMoreSuccess / stopLoadMore.
 */
public class ZrcListView extends ZrcAbsListView {

    private static final long MESSAGE_MILLIS = 800;

    private SimpleHeader header;
    private SimpleFooter footer;
    private OnDataChangedListener refreshStartListener;
    private OnDataChangedListener loadMoreStartListener;
    boolean refreshing;
    boolean loadingMore;
    private String headerMessage;

    private final Runnable clearMessage = new Runnable() {
        @Override
        public void run() {
            headerMessage = null;
            // Layout is requested because the top inset falls to 0 once the message is gone and no
            // refresh is running.
            requestLayout();
        }
    };

    private final Runnable callLoadMore = new Runnable() {
        @Override
        public void run() {
            // This is checked again when the runnable runs, because stopLoadMore may have been
            // called in between.
            if (loadingMore && loadMoreStartListener != null) {
                loadMoreStartListener.onDataChanged();
            }
        }
    };

    public ZrcListView(Context context) {
        super(context);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZrcListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeadable(SimpleHeader header) {
        this.header = header;
    }

    public void setFootable(SimpleFooter footer) {
        this.footer = footer;
    }

    public void setOnRefreshStartListener(OnDataChangedListener listener) {
        refreshStartListener = listener;
    }

    public void setOnLoadMoreStartListener(OnDataChangedListener listener) {
        loadMoreStartListener = listener;
    }

    @Override
    int getTopInset() {
        // The header keeps its space while refreshing and while a message is shown.
        return header != null && (refreshing || headerMessage != null) ? header.getHeight() : 0;
    }

    @Override
    int getBottomInset() {
        return footer != null && loadingMore ? footer.getHeight() : 0;
    }

    @Override
    void onReleased(int pulled) {
        // A refresh starts only when the list was pulled at least the header height and none is
        // running. With a 96 px header, the halved pull means about 192 px of finger travel.
        if (header != null && !refreshing && pulled >= header.getHeight()) {
            refreshing = true;
            headerMessage = null;
            // The old message and its pending clear are dropped so they cannot hide the header
            // during the new refresh.
            removeCallbacks(clearMessage);
            if (refreshStartListener != null) {
                refreshStartListener.onDataChanged();
            }
        }
    }

    public void setRefreshSuccess(String message) {
        endRefresh(message);
    }

    public void setRefreshFail(String message) {
        endRefresh(message);
    }

    /**
     * Success and failure take the same path. The message stays for MESSAGE_MILLIS, and any
     * earlier pending clear is removed first so the timer restarts. A null message hides the
     * header at once.
     */
    private void endRefresh(String message) {
        refreshing = false;
        headerMessage = message;
        removeCallbacks(clearMessage);
        postDelayed(clearMessage, MESSAGE_MILLIS);
        requestLayout();
    }

    /** Shows the footer; the load-more listener is called once the current event is done. */
    public void startLoadMore() {
        // Repeated calls while a load is running do nothing.
        if (!loadingMore) {
            loadingMore = true;
            post(callLoadMore);
            requestLayout();
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        // The pending call is removed so the listener is not called after the load has been
        // stopped.
        removeCallbacks(callLoadMore);
        requestLayout();
    }

    public void setLoadMoreSuccess() {
        stopLoadMore();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header != null) {
            // This is the top inset minus scrollOffset. With a 96 px inset and offset 30, 66 px of
            // header show. With no inset and a pull to -50, the header fills the 50 px gap.
            int top = getTopInset() - Math.max(0, scrollOffset) - Math.min(0, scrollOffset);
            if (top > 0) {
                header.draw(canvas, 0, 0, getWidth(), top, refreshing, headerMessage);
            }
        }
        if (footer != null && loadingMore) {
            // The footer is drawn at the bottom edge of the view, over whatever lies there.
            footer.draw(canvas, 0, getHeight() - footer.getHeight(), getWidth(), getHeight());
        }
    }
}
