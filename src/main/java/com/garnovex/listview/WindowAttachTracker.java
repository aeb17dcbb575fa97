/*
 * Records the list view's window attach count so a later check can tell whether it was reattached
 * since.
 */
package com.garnovex.listview;

class WindowAttachTracker {
  private int attachCount;
  final ZrcAbsListView listView;

  WindowAttachTracker(ZrcAbsListView listView) {
    this.listView = listView;
  }

  public void saveWindowAttachCount() {
    attachCount = listView.getWindowAttachCount();
  }

  public boolean hasSameWindowAttachCount() {
    return listView.getWindowAttachCount() == attachCount;
  }
}
