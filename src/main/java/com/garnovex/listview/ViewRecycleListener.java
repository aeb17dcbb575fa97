/*
 * Callback handed each view as RecycleBin puts it into scrap.
 */
package com.garnovex.listview;

import android.view.View;

public interface ViewRecycleListener {
  void onViewRecycled(View view);
}
