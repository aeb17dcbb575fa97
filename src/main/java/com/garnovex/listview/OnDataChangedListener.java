package com.garnovex.listview;

/**
 * Takes no arguments, so the listener has to read the new data from the adapter itself.
 */
public interface OnDataChangedListener {
  /**
   * Callback method that is called when underlying adapter data has
   * changed.
   */
  void onDataChanged();
}
