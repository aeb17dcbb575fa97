package com.garnovex.listview;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SparseArrayCompat;
import android.view.View;

import java.util.ArrayList;

/**
 * Caches list children for reuse. activeViews holds the children from the last fill, indexed by
 * offset from firstActivePosition. The scrap piles hold detached views per view type. Views with
 * transient state are kept apart, keyed by item id or by position.
 */
class RecycleBin {
  private ArrayList<View>[] scrapViews;
  private int viewTypeCount;
  private ArrayList<View> unsortedScrapViews;
  ViewRecycleListener recycleListener;
  final ZrcAbsListView listView;
  private SparseArrayCompat<View> transientStateViews;
  private LongSparseArray<View> transientStateViewsById;
  private View[] activeViews = new View[0];
  private int firstActivePosition;
  private ArrayList<View> dirtyViews;

  RecycleBin(ZrcAbsListView listView) {
    this.listView = listView;
  }

  /**
   * Makes sure that the size of scrapViews does not exceed the size of
   * activeViews, which can happen if an adapter does not recycle its
   * views. Removes cached transient state views that no longer have
   * transient state.
   */
  @TargetApi(16)
  private void pruneScrapViews() {
    // The cap is the length of activeViews, which only grows, so it is the largest child count
    // filled so far.
    int maxViews = activeViews.length;
    int viewTypeCount = this.viewTypeCount;
    ArrayList<View>[] scrapViews = this.scrapViews;
    for (int i = 0; i < viewTypeCount; ++i) {
      ArrayList<View> scrapPile = scrapViews[i];
      final int size = scrapPile.size();
      final int extras = size - maxViews;
      // Removes from the tail so the remaining indices stay valid. When size is at most maxViews,
      // extras is zero or negative and nothing is removed.
      for (int j = 0, index = size-1; j < extras; j++, index--) {
        listView.removeDetachedView(scrapPile.remove(index), false);
      }
    }

    if (transientStateViews != null) {
      for (int i = 0; i < transientStateViews.size(); i++) {
        final View v = transientStateViews.valueAt(i);
        if (!v.hasTransientState()) {
          transientStateViews.removeAt(i);
          // Steps back after removeAt because the following entries shift down by one.
          i--;
        }
      }
    }
  }

  /**
   * Call {@link View#forceLayout()} on every scrap and transient state View in this RecycleBin.
   */
  public void forceLayoutAll() {
    // With a single view type, unsortedScrapViews is the same list as scrapViews[0], so only that
    // pile is walked.
    if (viewTypeCount == 1) {
      final ArrayList<View> scrap = unsortedScrapViews;
      final int scrapCount = scrap.size();
      for (int j = 0; j < scrapCount; j++) {
        scrap.get(j).forceLayout();
      }
    } else {
      final int typeCount = viewTypeCount;
      for (int i = 0; i < typeCount; i++) {
        final ArrayList<View> scrap = scrapViews[i];
        final int scrapCount = scrap.size();
        for (int j = 0; j < scrapCount; j++) {
          scrap.get(j).forceLayout();
        }
      }
    }
    if (transientStateViews != null) {
      final int count = transientStateViews.size();
      for (int i = 0; i < count; i++) {
        transientStateViews.valueAt(i).forceLayout();
      }
    }
    if (transientStateViewsById != null) {
      final int count = transientStateViewsById.size();
      for (int i = 0; i < count; i++) {
        transientStateViewsById.valueAt(i).forceLayout();
      }
    }
  }

  /**
   * Must be called before any other scrap method, because the piles are null until then. Calling
   * it again drops every existing scrap view.
   */
  public void setViewTypeCount(int viewTypeCount) {
    if (viewTypeCount < 1) {
      throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
    }
    //noinspection unchecked
    ArrayList<View>[] scrapViews = new ArrayList[viewTypeCount];
    for (int i = 0; i < viewTypeCount; i++) {
      scrapViews[i] = new ArrayList<View>();
    }
    this.viewTypeCount = viewTypeCount;
    // The single-type paths elsewhere depend on this alias to pile 0.
    unsortedScrapViews = scrapViews[0];
    this.scrapViews = scrapViews;
  }

  /**
   * Fill ActiveViews with all of the children of the AbsListView.
   *
   * @param childCount
   *          The minimum number of views activeViews should hold
   * @param firstActivePosition
   *          The position of the first view that will be stored in
   *          activeViews
   */
  void fillActiveViews(int childCount, int firstActivePosition) {
    // The array is only ever replaced by a larger one. Slots past childCount keep whatever an
    // earlier fill left there.
    if (activeViews.length < childCount) {
      activeViews = new View[childCount];
    }
    this.firstActivePosition = firstActivePosition;

    final View[] activeViews = this.activeViews;
    for (int i = 0; i < childCount; i++) {
      View child = listView.getChildAt(i);
      ZrcAbsListView.LayoutParams lp = (ZrcAbsListView.LayoutParams) child.getLayoutParams();
      // Don't put header or footer views into the scrap heap
      if (lp != null && lp.viewType != -2) {
        // Note: We do place AdapterView.ITEM_VIEW_TYPE_IGNORE in active views.
        //       However, we will NOT place them into scrap views.
        activeViews[i] = child;
      }
    }
  }

  /**
   * Put a view into the ScapViews list. These views are unordered.
   *
   * @param scrap
   *          The view to add
   * @param position
   */
  @TargetApi(16)
  void addScrapView(View scrap, int position) {
    ZrcAbsListView.LayoutParams lp = (ZrcAbsListView.LayoutParams) scrap.getLayoutParams();
    if (lp == null) {
      return;
    }

    // The position is recorded even when the view is then dropped for an invalid type.
    lp.scrappedFromPosition = position;
    final int viewType = lp.viewType;
    if (!isValidViewType(viewType)) { // Only cache valid view types
      return;
    }

    boolean scrapHasTransientState = false;
    // hasTransientState exists only from API 16. On older devices every valid view goes to the
    // scrap piles.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      scrapHasTransientState = scrap.hasTransientState();
    }

    if (scrapHasTransientState) {
      // With stable ids the view is found again by id. Without them it is keyed by position only
      // while no layout is requested; otherwise it goes to dirtyViews until clearDirtyViews
      // detaches it.
      if (listView.adapter != null && listView.adapterHasStableIds) {
        // With stable IDs the view is kept by its item id.
        if (transientStateViewsById == null) {
          transientStateViewsById = new LongSparseArray<View>();
        }
        transientStateViewsById.put(lp.itemId, scrap);
      } else if (!listView.layoutRequested) {
        if (transientStateViews == null) {
          transientStateViews = new SparseArrayCompat<View>();
        }
        transientStateViews.put(position, scrap);
      } else {
        // Otherwise stash it on dirty views so it can be removed later.
        if (dirtyViews == null) {
          dirtyViews = new ArrayList<View>();
        }
        dirtyViews.add(scrap);
      }
    } else {
      if (viewTypeCount == 1) {
        unsortedScrapViews.add(scrap);
      } else {
        // viewType indexes the array directly, so a type of viewTypeCount or more throws
        // ArrayIndexOutOfBoundsException.
        scrapViews[viewType].add(scrap);
      }
      // The listener hears only about views that enter a scrap pile, not about transient-state
      // views.
      if (recycleListener != null) {
        recycleListener.onViewRecycled(scrap);
      }
    }
  }

  /**
   * Empty the ScrapViews and remove archived transient-state views.
   */
  void clearScrapViews() {
    if (viewTypeCount == 1) {
      final ArrayList<View> scrap = unsortedScrapViews;
      final int scrapCount = scrap.size();
      for (int j = 0; j < scrapCount; j++) {
        // Always removes the current last element. For example, scrapCount 3 removes indices 2, 1,
        // then 0.
        listView.removeDetachedView(scrap.remove(scrapCount - 1 - j), false);
      }
    } else {
      final int typeCount = viewTypeCount;
      for (int i = 0; i < typeCount; i++) {
        final ArrayList<View> scrap = scrapViews[i];
        final int scrapCount = scrap.size();
        for (int j = 0; j < scrapCount; j++) {
          listView.removeDetachedView(scrap.remove(scrapCount - 1 - j), false);
        }
      }
    }
    if (transientStateViews != null) {
      transientStateViews.clear();
    }
    if (transientStateViewsById != null) {
      transientStateViewsById.clear();
    }
  }

  /**
   * @return Whether the specified adapter view type should be kept in the
   *         scrap heap, or destroyed.
   */
  public boolean isValidViewType(int viewType) {
    // Negative types, including the -2 used for header and footer views, are never cached.
    return viewType >= 0;
  }

  /**
   * Get the view at a given position in the ActiveViews list.
   *
   * @param position
   *          The position to query
   * @return the view at that position, or <code>null</code> if it was not
   *         found
   */
  View getActiveView(int position) {
    // For example, firstActivePosition 10 and position 12 give slot 2.
    int index = position - firstActivePosition;
    final View[] activeViews = this.activeViews;
    if (index >= 0 && index < activeViews.length) {
      final View match = activeViews[index];
      // The slot is cleared, so each active view is handed out at most once and
      // moveActiveViewsToScrap skips it later.
      activeViews[index] = null;
      return match;
    }
    return null;
  }

  /**
   * @return A view from the transient state scrap heap, or <code>null</code> if
   *         no view was found.
   */
  View getTransientStateView(int position) {
    // With stable ids in use, the position-keyed map is never consulted, even when the id has no
    // entry.
    if (listView.adapter != null && listView.adapterHasStableIds
        && transientStateViewsById != null) {
      final long id = listView.adapter.getItemId(position);
      final View result = transientStateViewsById.get(id);
      transientStateViewsById.remove(id);
      return result;
    }
    if (transientStateViews != null) {
      final int index = transientStateViews.indexOfKey(position);
      if (index >= 0) {
        final View result = transientStateViews.valueAt(index);
        transientStateViews.removeAt(index);
        return result;
      }
    }
    return null;
  }

  /**
   * Clear transient state views.
   */
  void clearTransientStateViews() {
    if (transientStateViews != null) {
      transientStateViews.clear();
    }
    if (transientStateViewsById != null) {
      transientStateViewsById.clear();
    }
  }

  /**
   * Views parked by addScrapView during a pending layout are detached from the list only when this
   * runs.
   */
  void clearDirtyViews() {
    if (dirtyViews != null) {
      final int count = dirtyViews.size();
      for (int i = 0; i < count; i++) {
        listView.removeDetachedView(dirtyViews.get(i), false);
      }
      dirtyViews.clear();
    }
  }

  /**
   * @return A view from the ScrapViews collection. These are unordered.
   */
  View getScrapView(int position) {
    if (viewTypeCount == 1) {
      return ZrcAbsListView.retrieveFromScrap(unsortedScrapViews, position);
    } else {
      // A non-null adapter is needed when there are several view types. A type outside the pile
      // range yields null.
      int whichScrap = listView.adapter.getItemViewType(position);
      if (whichScrap >= 0 && whichScrap < scrapViews.length) {
        return ZrcAbsListView.retrieveFromScrap(scrapViews[whichScrap], position);
      }
    }
    return null;
  }

  /**
   * Puts all active views into the scrap heap.
   */
  @TargetApi(16)
  void moveActiveViewsToScrap() {
    final View[] activeViews = this.activeViews;
    final boolean hasListener = recycleListener != null;
    final boolean multipleScraps = viewTypeCount > 1;

    ArrayList<View> scrapViews = unsortedScrapViews;
    final int count = activeViews.length;
    for (int i = count - 1; i >= 0; i--) {
      final View victim = activeViews[i];
      if (victim != null) {
        final ZrcAbsListView.LayoutParams lp = (ZrcAbsListView.LayoutParams) victim.getLayoutParams();
        // Unlike addScrapView, this assumes every active view has LayoutParams.
        int whichScrap =  lp.viewType;

        // The slot is cleared first so the view can no longer be returned by getActiveView.
        activeViews[i] = null;

        boolean scrapHasTransientState = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          scrapHasTransientState = victim.hasTransientState();
        }

        // Views with an invalid type or with transient state never enter the scrap piles.
        if (!isValidViewType(whichScrap) || scrapHasTransientState) {
          // Do not move views that should be ignored
          if (whichScrap != -2 &&
              scrapHasTransientState) {
            listView.removeDetachedView(victim, false);
          }
          if (scrapHasTransientState) {
            if (listView.adapter != null &&
                listView.adapterHasStableIds) {
              if (transientStateViewsById == null) {
                transientStateViewsById = new LongSparseArray<View>();
              }
              // firstActivePosition + i is the adapter position the view was showing.
              long id = listView.adapter.getItemId(firstActivePosition + i);
              transientStateViewsById.put(id, victim);
            } else {
              if (transientStateViews == null) {
                transientStateViews = new SparseArrayCompat<View>();
              }
              transientStateViews.put(firstActivePosition + i, victim);
            }
          }
          continue;
        }

        if (multipleScraps) {
          scrapViews = this.scrapViews[whichScrap];
        }
        // Marks the view as only temporarily detached while it waits in scrap.
        victim.onStartTemporaryDetach();
        lp.scrappedFromPosition = firstActivePosition + i;
        scrapViews.add(victim);

        if (hasListener) {
          recycleListener.onViewRecycled(victim);
        }
      }
    }

    // Trimming runs once, after every active view has been moved.
    pruneScrapViews();
  }

  void setCacheColorHint(int color) {
    if (viewTypeCount == 1) {
      final ArrayList<View> scrap = unsortedScrapViews;
      final int scrapCount = scrap.size();
      for (int i = 0; i < scrapCount; i++) {
        scrap.get(i).setDrawingCacheBackgroundColor(color);
      }
    } else {
      final int typeCount = viewTypeCount;
      for (int i = 0; i < typeCount; i++) {
        final ArrayList<View> scrap = scrapViews[i];
        final int scrapCount = scrap.size();
        for (int j = 0; j < scrapCount; j++) {
          scrap.get(j).setDrawingCacheBackgroundColor(color);
        }
      }
    }
    final View[] activeViews = this.activeViews;
    // Active views get the color as well, since they can be handed out again.
    for (View victim : activeViews) {
      if (victim != null) {
        victim.setDrawingCacheBackgroundColor(color);
      }
    }

  }
}
