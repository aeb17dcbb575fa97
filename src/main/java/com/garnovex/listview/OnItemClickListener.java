package com.garnovex.listview;

import android.view.View;

/**
 * Callback for item clicks in a ZrcListView, receiving the clicked view, its adapter position and
 * its row id.
 */
public interface OnItemClickListener {
  /**
   * Callback method to be invoked when an item in this ZrcListView has
   * been clicked.
   *
   * @param parent The ZrcListView where the click happened
   * @param view The view within the ZrcListView that was clicked (this
   *            will be a view provided by the adapter)
   * @param position The position of the view in the adapter
   * @param id The row id of the item that was clicked
   */
  void onItemClick(ZrcListView parent, View view, int position, long id);
}
