/*
 * Keeps a ZrcAdapterView in step with its adapter: a change takes the new count from the adapter,
 * an invalidation sets the count to zero, and both refresh the empty state and request a new
 * layout.
 */
package com.garnovex.listview;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
  final ZrcAdapterView adapterView;

  AdapterDataObserver(ZrcAdapterView view) {
   adapterView = view;
  }

  @Override
  public void onChanged() {
    adapterView.layoutRequested = true;
    adapterView.selectedPosition = adapterView.itemCount;
    adapterView.itemCount = adapterView.getAdapter().getCount();
    adapterView.updateEmptyState();
    adapterView.requestLayout();
  }

  @Override
  public void onInvalidated() {
    adapterView.layoutRequested = true;
    adapterView.selectedPosition = adapterView.itemCount;
    adapterView.itemCount = 0;
    adapterView.updateEmptyState();
    adapterView.requestLayout();
  }
}
