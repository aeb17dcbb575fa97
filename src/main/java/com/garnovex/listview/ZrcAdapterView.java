/*
 * An abstract base for an adapter-backed list view that manages its own child views: the public
 * ViewGroup add and remove methods all throw. It keeps the item count, first visible position and
 * selection in package fields, sends item clicks to a listener, and swaps in an optional empty
 * view when the adapter is null or empty. Focus requests are remembered and applied only while the
 * adapter has items, and updateEmptyState applies them again after the data changes.
 */
package com.garnovex.listview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/*package*/abstract class ZrcAdapterView<T extends Adapter> extends ViewGroup {
	int firstVisiblePosition = 0;
    int headerViewsCount = 0;
	

	boolean blockLayout = false;
	boolean dataChanged = false;
	boolean layoutRequested;
	/**
	 * This is the item count as last recorded here, not read from the adapter; getCount and
	 * canAnimate both use it.
	 */
	int itemCount;
	int selectedPosition;
	private View emptyView;
	
	private boolean focusable;
    private boolean focusableInTouch;
	
	

	OnItemClickListener onItemClickListener;
    ListMarker onItemLongClickListener;
	
	public ZrcAdapterView(Context context) {
		super(context);
	}
	
	public ZrcAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ZrcAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * When empty, this shows the empty view and hides the list with GONE, so the list takes no
	 * layout space; with no empty view set, the list stays visible. Otherwise it hides the empty
	 * view and shows the list.
	 */
	private void showEmptyView(boolean flag) {
		if (flag) {
			if (this.emptyView != null) {
				this.emptyView.setVisibility(View.VISIBLE);
				this.setVisibility(View.GONE);
			} else
				this.setVisibility(View.VISIBLE);
		} else {
			if (this.emptyView != null) {
				this.emptyView.setVisibility(View.GONE);
			}
			this.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Plays the click sound and then calls the listener, returning true only if a listener was
	 * set. The cast means this view must be a ZrcListView, or the call throws ClassCastException.
	 */
	public boolean dispatchItemClick(View view, int position, long id) {
		boolean flag = false;
        if(onItemClickListener != null)
        {
        	this.playSoundEffect(SoundEffectConstants.CLICK);
        	onItemClickListener.onItemClick((ZrcListView) this, view, position, id);
        	flag = true;
        }
		return flag;
	}

	@Override
	public void addView(View child) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addView(View child, int index) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		throw new UnsupportedOperationException();
	}

	@Override
	protected boolean canAnimate() {
		return super.canAnimate() && this.itemCount > 0;
	}

	/**
	 * Only this view's own state is frozen and thawed, so the children's state is neither stored
	 * nor restored.
	 */
	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		this.dispatchThawSelfOnly(container);
	}

	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		this.dispatchFreezeSelfOnly(container);
	}
	
	public abstract T getAdapter();
	
	public int getCount() {
		return itemCount;
	}
	
	public View getEmptyView() {
		return emptyView;
	}
	
	public int getFirstVisiblePosition() {
		return firstVisiblePosition;
	}
	
	/**
	 * With a first position of 10 and 5 children this gives 14; with no children it gives
	 * firstVisiblePosition minus 1.
	 */
	public int getLastVisiblePosition() {
		return firstVisiblePosition + getChildCount() - 1;
	}
	
	public final OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}
	
	public final ListMarker getOnItemLongClickListener() {
		return onItemLongClickListener;
	}

	/**
	 * flag is first true for a missing or empty adapter and is then inverted to mean the adapter
	 * has items. The view is made focusable only when items exist and the stored request allows
	 * it.
	 */
	void updateEmptyState() {
		T adapter = this.getAdapter();
		boolean flag;
		if (adapter == null || adapter.getCount() == 0) {
			flag = true;
		} else {
			flag = false;
		}
		
		flag = !flag;
		super.setFocusableInTouchMode(flag && this.focusableInTouch);
		super.setFocusable(flag && this.focusable);
		if (this.emptyView != null)
			showEmptyView(adapter == null || adapter.isEmpty());
	}
	
	@TargetApi(11)
    protected boolean supportsHardwareLayer()
    {
        // The API level check comes first, so isHardwareAccelerated, an API 11 method, is never
        // called on older platforms.
        return ApiLevel.isAtLeast(11) && isHardwareAccelerated(); 
    }
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void removeAllViews() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeView(View view) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeViewAt(int index) {
		throw new UnsupportedOperationException();
	}
	

	public abstract void setAdapter(T adapter);

	@TargetApi(value = 16)
	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		T adapter = this.getAdapter();
		showEmptyView(adapter == null || adapter.isEmpty());
	}

	/**
	 * Stores the request and applies it only when the adapter has items. Turning focus off also
	 * clears touch-mode focus, which depends on it.
	 */
	@Override
	public void setFocusable(boolean flag) {
		T adapter = this.getAdapter();
		boolean empty = adapter == null || adapter.getCount() == 0;
		this.focusable = flag;
		if (!flag) {
			this.focusableInTouch = false;
		}
		
		super.setFocusable(flag && !empty);
	}

	@Override
	public void setFocusableInTouchMode(boolean flag) {
		T adapter = this.getAdapter();
		boolean empty = adapter == null || adapter.getCount() == 0;
		this.focusableInTouch = flag;
		if (this.focusableInTouch) {
			this.focusable = true;
		}
		
		super.setFocusableInTouchMode(flag && !empty);
	}

	/**
	 * Plain click listeners are refused; clicks on items go through setOnItemClickListener.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		throw new RuntimeException();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public void setOnItemLongClickListener(ListMarker listener) {
		if (!this.isLongClickable()) {
			setLongClickable(true);
		}
		this.onItemLongClickListener = listener;
	}

}
