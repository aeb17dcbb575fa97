package com.garnovex.listview;

import android.view.View;

/**
 * Holds a view shown in the list, its backing data, and whether it can be selected, together with
 * its owning list.
 */
public class FixedViewInfo {
  /** The view to add to the list */
  public View view;
  /** The data backing the view. */
  public Object data;
  /** <code>true</code> if the fixed view should be selectable in the list */
  public boolean selectable;
  final ZrcListView listView;

  public FixedViewInfo(ZrcListView listView) {
    this.listView = listView;
  }
}
