package com.garnovex.listview;

/**
 * A callback interface for receiving events when the scrolling state changes.
 */
public interface OnScrollStateListener {
  /**
   * The view has started or stopped scrolling.
   *
   * @param state The new scroll state.
   */
  void onStateChanged(int state);
}
