/*
 * Shows a paged table of rows with a fixed header row, where the header and every row sit in
 * horizontal scroll views that move together. The row count comes from getTotalCount and the cell
 * strings from getRowTexts. updatePageCount and recalculatePages split the rows into pages, and
 * buildPageRows fills loadedRows with the data indices of currentPage. FeatureListAdapter then
 * draws only those rows. Pulling down steps to the previous page and a long upward swipe steps to
 * the next, each after a 500 ms delay. The header's scroll view receives all touches and pushes
 * its offset to every row.
 */
package com.garnovex.customtemplete;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomFragment;
import com.garnovex.customwidget.OnScrollListener;
import com.garnovex.customwidget.CustomHScrollView;
import com.garnovex.listview.OnDataChangedListener;
import com.garnovex.listview.SimpleFooter;
import com.garnovex.listview.SimpleHeader;
import com.garnovex.listview.ZrcListView;

import java.util.ArrayList;
import java.util.List;

public class CommonFeatureListFragment extends CustomFragment {
    protected View rootView;
    public ArrayList<String> headers = new ArrayList();
    /**
     * Rows per page; every page but the last holds exactly this many.
     */
    public int pageSize = 100;
    /**
     * When set, the next updatePageCount halves pageSize once and clears the flag.
     */
    private boolean pageSizeHalved = false;
    public String emptyTips = "";
    /**
     * Zero-based index of the shown page; goToPage clamps it into 0..pageCount-1.
     */
    public int currentPage = 0;
    public int pageCount = 0;
    public int totalCount = 0;
    /**
     * Data index of the first row of each page, rebuilt by recalculatePages; with 250 rows and
     * pageSize 100 it holds [0, 100, 200].
     */
    public ArrayList<Integer> pageStarts = new ArrayList<>();
    /**
     * Data indices of the current page's rows; adapter position p shows data row
     * loadedRows.get(p).
     */
    public ArrayList<Integer> loadedRows = new ArrayList<>();
    protected FeatureListAdapter adapter = null;
    protected LinearLayout headLayout = null;
    private ZrcListView listView;
    /**
     * Created in initViews; the paging runnables are posted to it, so it must exist before any
     * refresh or load-more event.
     */
    private Handler handler;

    /**
     * Header cells and row cells both go through this with the same column count, so their widths
     * match and the columns line up.
     */
    private void styleColumn(TextView colText, int colCount) {
        // Guards the divisions below against a zero column count.
        if (colCount == 0) {
            return;
        }

        colText.setMaxLines(1);
        colText.setTextSize(14);
        colText.setPadding(4, 0, 4, 0);
        colText.setGravity(Gravity.CENTER);

        DisplayMetrics display = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        int screenW = display.widthPixels;
        int screenH = display.heightPixels;
        int padding = CoordinateFormat.dpToPx(getActivity(), 60);
        screenW -= padding;
        int colWidth;
        // The added 40 or 20 pixels make the columns wider than the usable width, so rows scroll
        // sideways. With 900 usable pixels in portrait and 5 columns, each column is 900/3+40 =
        // 340, so about three fit on screen. In landscape with 1740 usable pixels it is 1740/5+20
        // = 368.
        if (colCount <= 3) {
            colWidth = screenW / colCount + 40;
        } else if (screenW > screenH) {
            colWidth = (colCount > 5 ? screenW / 5 : screenW / colCount) + 20;
        } else {
            colWidth = screenW / 3 + 40;
        }
        colText.setWidth(colWidth);
    }

    /**
     * Forwards touches on the header to its scroll view, which moves the rows through
     * ScrollSyncListener. Returning false leaves the event to other handlers.
     */
    private class HeadTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            CustomHScrollView headSrcrollView = (CustomHScrollView) headLayout
                    .findViewById(R.id.headHorizontalScrollView);
            headSrcrollView.onTouchEvent(event);
            return false;
        }
    }

    /**
     * Registered on the header scroll view for each newly inflated row, so a header scroll moves
     * that row to the same offset.
     */
    class ScrollSyncListener implements OnScrollListener {
        CustomHScrollView scrollView;

        public ScrollSyncListener(CustomHScrollView view) {
            this.scrollView = view;
        }

        @Override
        public void onScroll(int l, int t, int oldl, int oldt) {
            this.scrollView.smoothScrollTo(l, t);
        }
    }

    /**
     * Handles pull-down refresh by stepping back one page. On page 0 there is no earlier page, so
     * it reports failure without changing currentPage.
     */
    private void reloadPage(boolean judge) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPage - 1 < 0) {
                    listView.setRefreshFail(getString(R.string.CustomDataLoadFaile));
                } else {
                    currentPage = currentPage - 1;

                    if (currentPage < 0 || currentPage >= pageCount || !judge) {
                        listView.setRefreshFail(getString(R.string.CustomDataLoadFaile));
                    } else {
                        // refreshData(true) rebuilds loadedRows for the already decremented
                        // currentPage and notifies the adapter.
                        refreshData(true);
                        listView.setRefreshSuccess(getString(R.string.CustomDataLoadSucceed)); // 通知加载成功
                    }
                }
            }
        }, 500);
    }

    /**
     * Handles load-more by stepping forward one page. The list is then scrolled to its top, so the
     * new page starts at its first row.
     */
    private void loadNextPage(boolean judge) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Already on the last page (currentPage == pageCount-1), so the footer is stopped
                // and no page change happens.
                if (!judge || currentPage + 1 > pageCount - 1) {
                    listView.stopLoadMore();// 通知加载失败
                } else {
                    currentPage = currentPage + 1;
                    listView.setLoadMoreSuccess();
                    refreshData(true);
                    if (listView != null) {
                        listView.setSelection(0);
                    }
                }
            }
        }, 500);
    }

    /**
     * Computes pageCount as the ceiling of totalCount/pageSize, e.g. 250 rows at 100 per page give
     * 2 + 1 = 3. Zero rows give 0 pages.
     */
    private void updatePageCount() {
        totalCount = getTotalCount();
        if (pageSizeHalved) {
            pageSize /= 2;
            pageSizeHalved = false;
        }
        pageCount = (totalCount / pageSize);
        pageCount = pageCount + (totalCount % pageSize != 0 ? 1 : 0);
    }

    /**
     * Shows the tips view with emptyTips when getTotalCount is 0 and hides it otherwise. Nothing
     * happens if the layout has no tips view.
     */
    protected void updateEmptyTips() {
        View view = rootView.findViewById(R.id.layoutTransformParameterDataTips);
        if (view == null) {
            return;
        }
        TextView tips = (TextView) view.findViewById(R.id.textViewNoDataTips);
        int count = getTotalCount();
        if (count == 0) {
            view.setVisibility(View.VISIBLE);
            if (tips != null) {
                tips.setText(emptyTips);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Page boundaries are rebuilt before clamping, so the clamp uses the current pageCount. With 0
     * pages the value becomes -1 and then 0.
     */
    protected void goToPage(int page) {
        recalculatePages();
        currentPage = page;
        if (currentPage >= pageCount) {
            currentPage = pageCount - 1;
        }
        if (currentPage < 0) {
            currentPage = 0;
        }
        buildPageRows(currentPage);
    }

    /**
     * Wires the header, list, pull and swipe handlers, and the adapter. It must run before
     * loadData, which uses headLayout and adapter.
     */
    protected void initViews(View view) {
        TextView indexHeader = (TextView) view.findViewById(R.id.textIndex);
        indexHeader.setText(getString(R.string.RoadDesignFileName));
        if (view == null) {
            return;
        }

        headLayout = (LinearLayout) view.findViewById(R.id.surfaceManagerListHead);
        View operateView = view.findViewById(R.id.headListOperate);
        operateView.setVisibility(View.GONE);

        View layoutBottom = view.findViewById(R.id.layoutBottomToolbar);
        layoutBottom.setVisibility(View.GONE);

        listView = (ZrcListView) view.findViewById(R.id.listViewCommonFeatureItems);

        headLayout.setOnTouchListener(new HeadTouchListener());

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(Color.rgb(0, 102, 170));
        header.setCircleColor(Color.rgb(51, 187, 238));
        listView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(Color.rgb(51, 187, 238));
        listView.setFootable(footer);

        // A pull-down only tries the previous page when there is more than one page; otherwise the
        // refresh header shows failure at once.
        listView.setOnRefreshStartListener(new OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                if (pageCount > 1) {
                    reloadPage(true);
                } else {
                    listView.setRefreshFail(getString(R.string.CustomDataLoadFaile));
                }
            }
        });

        // Feeds every list touch to the header scroll view too, so a sideways drag on any row
        // scrolls all columns. It also measures vertical travel between ACTION_DOWN and the last
        // ACTION_MOVE.
        listView.setOnTouchListener(new View.OnTouchListener() {
            int startY, endY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CustomHScrollView headSrcrollView = (CustomHScrollView) headLayout
                        .findViewById(R.id.headHorizontalScrollView);
                headSrcrollView.onTouchEvent(event);

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startY = (int) event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    endY = (int) event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // startY - endY > 300 means the finger moved up more than 300 pixels, and the
                    // check also requires a following page. Load-more is then started with a
                    // listener that re-checks the page bounds before calling loadNextPage.
                    if (startY - endY > 300 && currentPage + 1 <= pageCount - 1) {
                        listView.startLoadMore();
                        listView.setOnLoadMoreStartListener(new OnDataChangedListener() {
                            @Override
                            public void onDataChanged() {
                                if (pageCount > 1 && currentPage + 1 <= pageCount - 1) {
                                    loadNextPage(true);
                                } else {
                                    listView.stopLoadMore();
                                }
                            }
                        });
                    } else {
                        listView.stopLoadMore();
                    }
                }

                Log.i("Y", String.valueOf(endY - startY));
                // Returning false lets ZrcListView still do its own scrolling and pull handling.
                return false;
            }
        });

        handler = new Handler();
        adapter = new FeatureListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    /**
     * With true the current page is kept. With false goToPage receives pageCount, which is clamped
     * to the last page.
     */
    protected void refreshData(Boolean bIsCurrentPage) {
        updateEmptyTips();
        updatePageCount();
        goToPage(bIsCurrentPage ? currentPage : pageCount);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The order matters. Headers must be set before buildHeaderRow and before the adapter reads
     * their count, and updatePageCount must run before goToPage so recalculatePages sees the new
     * pageCount.
     */
    protected void loadData() {
        headers = getHeaderTitles();
        buildHeaderRow();
        updateEmptyTips();
        updatePageCount();
        goToPage(0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills loadedRows with consecutive indices starting at pageStarts[page]. For page 1 of 250
     * rows this is 100..199. The last page stops at totalCount, and earlier pages stop before the
     * start of the last page.
     */
    public void buildPageRows(int page) {
        // If the page has no recorded start, loadedRows keeps its old contents. The adapter still
        // shows nothing, because getPageRowCount then returns 0.
        if (page >= pageStarts.size())
            return;
        int pageRowCount = getPageRowCount(page);
        int dataRowIndex = pageStarts.get(page);
        loadedRows.clear();
        for (int row = 0; row < pageRowCount; row++) {
            if (page == pageCount - 1) {
                if (dataRowIndex >= totalCount)
                    return;
            } else if (page < pageCount - 1 && dataRowIndex >= pageStarts.get(pageCount - 1)) {
                return;
            }
            loadedRows.add(dataRowIndex);
            dataRowIndex++;
        }
    }

    /**
     * Returns 0, so with this class's own methods there are no pages and the empty tips view is
     * shown.
     */
    public int getTotalCount() {
        return 0;
    }

    /**
     * Returns headers.size()+1 strings. Entry 0 fills the index column and entries 1..n fill the
     * header columns. Each string is the data index twice, e.g. "7:7" for row 7.
     */
    public ArrayList<String> getRowTexts(int iDataIndex) {
        int headerSize = headers.size();
        ArrayList<String> cells = new ArrayList();
        for (int col = 0; col <= headerSize; col++) {
            cells.add((String.valueOf(iDataIndex) + ":" + String.valueOf(iDataIndex)));
        }
        return cells;
    }

    /**
     * Every page but the last has pageSize rows, and the last has the remainder. For 250 rows and
     * pageSize 100, page 2 gives 250 - 100*2 = 50. Indices outside 0..pageCount-1 give 0.
     */
    public int getPageRowCount(int pageIndex) {
        if (pageIndex < 0)
            return 0;
        if (pageIndex < pageCount - 1)
            return pageSize;
        if (pageIndex == pageCount - 1) {
            return totalCount - pageSize * (pageCount - 1);
        } else {
            return 0;
        }
    }

    /**
     * Walks each page's row count up to totalCount and records the first data index of every page
     * in pageStarts.
     */
    public void recalculatePages() {
        pageStarts.clear();
        int totalRows = 0;
        int dataIndex = 0;
        for (int page = 0; page < pageCount; page++) {
            int rowCount = getPageRowCount(page);
            for (int r = 0; r < rowCount; r++) {
                if (dataIndex >= totalCount)
                    break;
                if (r == 0) {
                    pageStarts.add(dataIndex);
                }
                dataIndex++;
                totalRows++;
            }
        }
        // If fewer rows were counted than totalCount, totalCount is lowered to the counted number
        // and pageCount is recomputed with the same ceiling formula.
        if (totalRows != totalCount) {
            totalCount = totalRows;
            pageCount = totalCount / pageSize;
            pageCount = pageCount + (totalCount % pageSize != 0 ? 1 : 0);
        }
    }

    /**
     * Five fixed column titles; their count sets the number of cells per row.
     */
    public ArrayList<String> getHeaderTitles() {
        ArrayList<String> col_name = new ArrayList();
        col_name.add("点名");
        col_name.add("编码");
        col_name.add("经度");
        col_name.add("纬度");
        col_name.add("高程");
        return col_name;
    }

    /**
     * Removes old header cells before adding one TextView per title, so calling it again does not
     * duplicate columns.
     */
    protected void buildHeaderRow() {
        TextView indexHeader = (TextView) headLayout.findViewById(R.id.textIndex);
        indexHeader.setText(getResources().getString(R.string.SurfaceManagerListViewIndex));
        LinearLayout headerItems = (LinearLayout) headLayout.findViewById(R.id.layoutTextItems);
        headerItems.removeAllViews();
        for (int i = 0; i < headers.size(); i++) {
            TextView headerText = new TextView(getActivity());
            headerText.setTextColor(getResources().getColor(R.color.ui_select_dialog_listview_item_text_color));
            headerText.setTextSize(16);
            styleColumn(headerText, headers.size());
            headerText.setText(headers.get(i));
            headerItems.addView(headerText);
        }
    }

    public CommonFeatureListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Caches one row's views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        LinearLayout itemLayout;
        TextView indexText;
        CustomHScrollView scrollView;
    }

    /**
     * Shows only the current page. Its count follows currentPage, and each position maps through
     * loadedRows to a data index.
     */
    public class FeatureListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        public List<ViewHolder> viewHolders = new ArrayList<>();
        private int cachedCount = -1;

        /**
         * Recomputed on each call, so after currentPage changes, notifyDataSetChanged makes the
         * list show the new page's length.
         */
        public int getCount() {
            if (cachedCount != getPageRowCount(currentPage)) {
                cachedCount = getPageRowCount(currentPage);
            }

            return getPageRowCount(currentPage);
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Cell TextViews are rebuilt on every call, including for a recycled row, so each row
         * always has headers.size() cells.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            int cellCount = headers.size();

            View rowView;

            if (convertView == null) {
                holder = new ViewHolder();

                rowView = inflater.inflate(R.layout.layout_common_feature_manager_page_list_item,
                        null);
                View pointStyle = rowView.findViewById(R.id.imageviewPointStyle);
                pointStyle.setVisibility(View.GONE);
                View chkBox = rowView.findViewById(R.id.checkBoxIsSelected);
                chkBox.setVisibility(View.GONE);

                holder.itemLayout = (LinearLayout) rowView.findViewById(R.id.layoutItem);

                holder.scrollView = (CustomHScrollView) rowView
                        .findViewById(R.id.headHorizontalScrollView);
                holder.indexText = (TextView) rowView.findViewById(R.id.textIndex);
                CustomHScrollView headSrcrollView = (CustomHScrollView) headLayout
                        .findViewById(R.id.headHorizontalScrollView);

                // Only newly inflated rows are registered, so each row view gets one sync listener
                // even though it is reused for many positions.
                headSrcrollView.addScrollListener(new ScrollSyncListener(holder.scrollView));

                rowView.setTag(holder);

            } else {
                rowView = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            // Odd positions get the status background and even positions white, which stripes the
            // rows.
            if ((position % 2) != 0) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(
                        R.color.main_statue_background));
            } else {
                holder.itemLayout.setBackgroundColor(getResources().getColor(
                        R.color.white));
            }

            TextView cellViews[] = new TextView[cellCount];

            LinearLayout cellLayout = (LinearLayout) rowView.findViewById(R.id.layoutTextItems);
            cellLayout.setClickable(true);

            cellLayout.removeAllViews();
            for (int col = 0; col < cellCount; col++) {
                TextView cellText = new TextView(context);
                cellText.setGravity(Gravity.CENTER_VERTICAL);

                styleColumn(cellText, cellCount);

                cellText.setTextColor(getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
                cellLayout.addView(cellText);
                cellViews[col] = cellText;
            }

            // position must be below loadedRows.size(); getCount returns the page row count, which
            // buildPageRows keeps in step with loadedRows.
            ArrayList<String> cells = getRowTexts(loadedRows.get(position));
            holder.indexText.setText(String.valueOf(cells.get(0)));

            for (int col = 0; col < cellCount; col++) {
                String cell = cells.get(col + 1);
                cellViews[col].setText(cell);
            }

            return rowView;
        }

        public FeatureListAdapter(Context context) {
            super();
            this.context = context;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * initViews runs before loadData because loadData needs headLayout and the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_common_feature_manager_page_list, container,
                false);

        initViews(rootView);
        loadData();

        return rootView;
    }

}
