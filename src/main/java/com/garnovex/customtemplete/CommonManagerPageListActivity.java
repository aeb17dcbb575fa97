/*
 * Base Android activity that shows a record collection one page at a time in a pull-to-refresh
 * list, with a selection mode for bulk removal; subclasses supply the record count, column titles,
 * labels and the add/remove/import/export hooks. onCreate runs bindViews (header columns, page
 * count, first page, item states) and then setupListView (listeners, adapter, normal mode). Paging
 * state must be refreshed in order: computePageCount, then setPageIndexAndLoad, which fills
 * pageStartIndexes and pageItemIndexes, then rebuildItems, which builds one item state per loaded
 * index. Selection uses the mode field and the checked flags in items, and removal passes through
 * a confirm dialog before removeItems calls reloadData.
 */
package com.garnovex.customtemplete;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.listview.SimpleFooter;
import com.garnovex.listview.SimpleHeader;
import com.garnovex.listview.ZrcListView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class CommonManagerPageListActivity extends CustomActivity implements OnClickListener,OnCheckedChangeListener {
	/**
	 * Bundle key under which the current page index is saved and restored.
	 */
	private static final String sSaveKeyCurrentPageSelectIndex  = "CurrentPageSelectIndex"; // 保存页面选择
	
	private Handler handler;
	
	protected ArrayList<String> titles = new ArrayList<String>();
	protected int pageSize = 100;
	private boolean pageSizeReduced = false;
	protected String emptyTip = ""; //无数据时提示
    protected int pendingCount = 0;
	protected int pageIndex = 0;
	protected int pageCount = 0;
	protected int recordCount = 0;
	/**
	 * First record index of each page, filled by recomputePages; e.g. 250 records at 100 per page
	 * gives 0, 100, 200.
	 */
	protected ArrayList<Integer> pageStartIndexes = new ArrayList<Integer>();
	/**
	 * Record indexes of the page currently shown, filled by loadPageItems and read by
	 * rebuildItems.
	 */
	public  ArrayList<Integer> pageItemIndexes = new ArrayList<Integer>();
	/**
	 * Starts at -1 so the first setMode(0) differs from it and applies; 0 is normal browsing, 1 is
	 * multi-select.
	 */
	protected int mode =  -1;
	protected ManagerPageListAdapter adapter = null;
	protected LinearLayout listHead = null;
	protected int layoutResId = R.layout.layout_common_feature_manager_page_list;
	protected boolean longClickEnabled = true;
	protected ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    protected boolean allChecked = false;

    protected View barSurface;

    protected TextView editView;
    protected TextView pageIndexView = null;
    protected TextView numsRecordView;
	protected CheckBox checkBoxAll;

	/**
	 * Package-private count of checked rows; it is not updated here, yet onCheckedChanged relies
	 * on it when select-all is cleared.
	 */
	int checkedCount = 0;
	protected boolean hasPendingRefresh = false;
    protected int lastSelectedIndex = -1;
    protected int lastPageIndex = -1;
    protected int deleteAllTipResId = R.string.isDeleteAllData;
    ZrcListView listView;
	protected LinkedList<ManagerPageListItemState> items;

	
	/**
	 * The handler is created in bindViews, so this and postDelayedRefresh must not run before it;
	 * pending tasks are dropped in onDestroy.
	 */
	void reloadDataLater(boolean isDeleting) {
		handler.postDelayed(new ManagerPageRefreshTask(this, isDeleting), 500);
	}
	
	void postDelayedRefresh(boolean isNext) {
		handler.postDelayed(new ManagerPageLoadMoreTask(this, isNext), 1000);
	}
	
    /**
     * Reloads the indexes for the current pageIndex, rebuilds item states and drops back to normal
     * mode.
     */
    private void refreshPage(boolean changePage) {
		loadPageItems(pageIndex);
		rebuildItems();
		setMode(0);
	}
    
	
    /**
     * Writes a count into the page indicator using a format string; setMode(1) calls it with 0 on
     * entering selection.
     */
    void setPageTitle(int count) {
		String strIndex = String.format(getResources().getString(R.string.LayerManagerMenuTitleFormate), count);
			
		pageIndexView.setText(strIndex);
	}

    /**
     * Ceiling division: 250 records at pageSize 100 gives 2 + 1 = 3 pages, while 200 gives exactly
     * 2; zero records gives 0 pages.
     */
    private void computePageCount() {
		recordCount = getRecordCount();
		if(pageSizeReduced) {
			pageSize /= 2;
			pageSizeReduced = false;
		}
		pageCount = recordCount/pageSize + (recordCount%pageSize==0?0:1);
	}
	
	/**
	 * Default has no records; subclasses override this to report their data size.
	 */
	protected int getRecordCount() {
		return 0;
	}
	
	protected int getItemIcon(int maxInt, int minInt) {
		return minInt;
	}

	protected int dpToPx(Context context, float dip)
	{
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Adding 0.5 before the cast rounds to nearest: density 1.5 and 15dp give 22.5 + 0.5 = 23
		// pixels.
		return (int)(metrics.density * dip + 0.5F);
	}
	
	/**
	 * Tries name+ext first, then name_1, name_2 and so on until no file exists; with a.txt present
	 * the result is a_1.txt.
	 */
	protected String uniqueFilePath(String directory, String filename, String ext) {
		int counter = 0;
		String filepath = directory + "/" + filename + ext;
		File file = new File(filepath);
		while(file.exists()) {
			filepath = directory + "/"  + filename + "_" + (++counter) +  ext;
			file = new File(filepath);
		}
		return filepath;
	}
	
	/**
	 * Adds consecutive record indexes from the page start, up to the page item count; the last
	 * page stops at recordCount and other pages stop at the start of the last page. An index with
	 * no recorded start leaves pageItemIndexes as it was.
	 */
	public void loadPageItems(int index) {
		if(index < pageStartIndexes.size()) {
			int pointCount = getPageItemCount(index);
			int startIndex = pageStartIndexes.get(index);
			int itemIndex = 0;
			pageItemIndexes.clear();
			while(itemIndex < pointCount) {
				if(index == pageCount - 1) { // last page
					if(startIndex >= recordCount)
						break;
				} else {
					if(startIndex >= pageStartIndexes.get(pageCount - 1))
						break;
				}
				pageItemIndexes.add(startIndex++);
				itemIndex++;
			}
		}
	}
	
	/**
	 * Out-of-range indexes and the page already shown are ignored, so nothing reloads in those
	 * cases.
	 */
	protected void setCurrentPage(int index, boolean force) {
		if(index >= 0 && index < pageCount && (pageIndex != index)) {
			pageIndex = index;
			refreshPage(force);
		}
	}
	
	/**
	 * Loads page 0 first so the paging lists are valid, then moves to the saved page; a saved 0
	 * needs no second load.
	 */
	protected void restoreState(Bundle savedInstanceState) {
		int newSelectedIndex = savedInstanceState.getInt(sSaveKeyCurrentPageSelectIndex);
		
		buildTitleViews();
		computePageCount();
		updateEmptyTip();
		setPageIndexAndLoad(0);
		setCurrentPage(newSelectedIndex, true);
	}
	
	protected void styleItemView(View view, int position) {
		
	}
	
	/**
	 * Width depends on column count and orientation: 1080px wide at density 3 leaves 1080 - 180 =
	 * 900; two columns get 450 + 40, and in portrait with four columns each gets 900/3 + 40. A
	 * count of 0 returns before any division.
	 */
	protected void styleHeaderColumn(TextView textView, int count) {
		if(count == 0)
			return;
		textView.setMaxLines(1);
		textView.setTextSize(14);
		textView.setPadding(1, 0, 1, 0);
		textView.setGravity(Gravity.CENTER);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidthInPixels = displayMetrics.widthPixels;
		int screenHeightInPixels = displayMetrics.heightPixels;
		int textPadding = dpToPx(this, 60);
		int columnWidth = screenWidthInPixels - textPadding;
		if(count <= 3) {
			textView.setWidth((columnWidth/count) + 40);
		}else {
			// Wider than tall means landscape, where at most five columns share the width.
			if(columnWidth > screenHeightInPixels) {
				if(count > 5)
					textView.setWidth((columnWidth/5) + 20);
				else 
					textView.setWidth((columnWidth/count) + 20);
			} else {
				textView.setWidth((columnWidth/3) + 40);
			}
		}
	}
	
	// 重新绑定数据
	public void reloadData(Boolean isDeleting) {
		// A deletion keeps the current page, clamped if it vanished; otherwise passing pageCount
		// clamps to the last page so newly added records are shown.
		computePageCount();
		updateEmptyTip();
		if (isDeleting)
			setPageIndexAndLoad(pageIndex);
		else
			setPageIndexAndLoad(pageCount); // 重新刷新到最后一页
		rebuildItems();
	}

	/**
	 * Removes from the highest position down, so if a subclass removes by position, earlier
	 * removals do not shift the positions still waiting.
	 */
	protected void removeItems(ArrayList<Integer> selectedPositions, boolean allChecked) {
		if(allChecked) {
			onRemoveAll();
		} else {
			for(int i = selectedPositions.size() - 1; i >= 0; i--) {
				onItemRemoved(selectedPositions.get(i));
			}
		}
		reloadData(true);
		setMode(0);
	}
	
    //设置编辑模式
	protected void setEditMode(boolean editMode) {
		// Edit mode swaps the toolbar and record count for the select-all box and the removal bar.
		if(editMode) {
			findViewById(R.id.layoutToolbarSurface).setVisibility(View.GONE);            
            checkBoxAll.setVisibility(View.VISIBLE);
            numsRecordView.setVisibility(View.GONE);
			barSurface.setVisibility(View.VISIBLE);

            onEnterEditMode();
		} else {   
			findViewById(R.id.layoutToolbarSurface).setVisibility(View.VISIBLE);
			barSurface.setVisibility(View.GONE);
			numsRecordView.setVisibility(View.VISIBLE);
            checkBoxAll.setVisibility(View.GONE);

			if(numsRecordView != null) {    
				String txtNumsRecord = String.format(this.getResources().getString(R.string.SurfaceManagerNumsRecordTip), recordCount);
				numsRecordView.setText(txtNumsRecord);
			}
			if(pageIndexView != null) {
				// Shows a one-based page number, or 0 when there are no pages, so an empty list
				// reads 0/0.
				String pageIndex = String.format(this.getResources().getString(R.string.SurfaceManagerPageIndexTip), pageCount > 0?CommonManagerPageListActivity.this.pageIndex + 1:0);
				String pageCount = String.format(this.getResources().getString(R.string.SurfaceManagerPageCountTip), CommonManagerPageListActivity.this.pageCount);
				pageIndexView.setText(pageIndex + "/" + pageCount);
			}

			invalidateOptionsMenu();

			// With no records the list and the edit toggle are hidden but keep their space
			// (INVISIBLE, not GONE).
			if(recordCount == 0) {
				findViewById(R.id.listLayout).setVisibility(View.INVISIBLE);
				editView.setVisibility(View.INVISIBLE);
			} else {
				findViewById(R.id.listLayout).setVisibility(View.VISIBLE);
				editView.setVisibility(View.VISIBLE);
			}

            onDataChanged();
		}
	}
	
	/**
	 * Default header columns; the number of titles sets how many labels buildItemLabels returns.
	 */
	public ArrayList<String> createTitles() {
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("点名");
		titles.add("编码");
		return titles;
	}
	
	/**
	 * Returns one label per title column, each "index:index"; index 5 with two titles gives
	 * ["5:5", "5:5"].
	 */
	public ArrayList<String> buildItemLabels(int selectedIndex) {		
		int titleCount = titles.size();
		String coordinates;
		ArrayList<String> labels = new ArrayList<String>();
		for(int i = 0; i < titleCount; i++) {
			coordinates= String.valueOf(selectedIndex) + ":"+String.valueOf(selectedIndex);
			labels.add(coordinates);
		}
		return labels;
	}
	
	protected void onAdd() {};
	protected void onItemRemoved(int selectedIndex) {};
	protected void onRemoveAll(){};
	/**
	 * Recomputes page starts, then clamps the index: with 3 pages a request for 3 becomes 2, and
	 * with 0 pages -1 becomes 0.
	 */
	protected void setPageIndexAndLoad(int index) {
		recomputePages();
		pageIndex = index;
		if(pageIndex >= pageCount)
			pageIndex = pageCount - 1;
		if(pageIndex < 0)
			pageIndex = 0;
		loadPageItems(pageIndex);
		
	}
	protected void onImport(){};
	
	//设置状态
	protected void setMode(int testMode) {
		// Only a change of mode acts; both branches clear every checked flag, and the visible flag
		// controls whether row checkboxes show.
		if(mode != testMode) {
			if(0 == testMode) {
				mode = 0;
				invalidateOptionsMenu();
				LinkedList<ManagerPageListItemState> itemViewStates = getItems();
				for(ManagerPageListItemState s : itemViewStates) {
					s.checked = false;
					s.visible = false;
				}

				editView.setText(getString(R.string.SurveyMangerMoreSelect));
			} 	else if(1 == testMode) {
				mode = 1;
				invalidateOptionsMenu();
				LinkedList<ManagerPageListItemState> itemViewStates = getItems();
				for(ManagerPageListItemState s : itemViewStates) {
					s.checked = false;
					s.visible = true;
				}

				setPageTitle(0);
				editView.setText(getString(R.string.global_cancel));
			}
			if(adapter != null)
				adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Full pages hold pageSize items and the last holds the remainder: 250 records gives page 2 a
	 * count of 250 - 200 = 50. Negative or out-of-range indexes, including any index when
	 * pageCount is 0, give 0.
	 */
	protected int getPageItemCount(int pageIdx) {
		int pageItemCount = 0;
		
		if(pageIdx >= 0) {
			if(pageIdx < pageCount - 1) {
				pageItemCount = pageSize;
			}
			else if(pageIdx == pageCount - 1){
				pageItemCount = recordCount - (pageCount - 1) * pageSize;
			}
		}
		
		return pageItemCount;
	}

	protected void onExport() {};
	
	// Leave edit mode first; otherwise cancel the list's touch state before closing.
	@Override
	public void finish() {		
		if( mode != 0){
			setMode( 0 );
			setEditMode(false);
		}else{	
			// A synthetic ACTION_CANCEL at the current time clears any touch gesture the list is
			// tracking before the activity closes.
			listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
			super.finish();
		}
	}

    protected void onEnterEditMode(){};
    protected void onDataChanged(){};
	
	/**
	 * Walks record indexes j across all pages and records j at the first item of each page.
	 */
	public void recomputePages() {
		pageStartIndexes.clear();
		int totalCount = 0;
		for(int i = 0, j = 0; i < pageCount; i++) {
			int itemCount = 0;
			int pageItemCount = getPageItemCount(i);
			while(itemCount <pageItemCount && j < recordCount) {
				if(itemCount == 0)
					pageStartIndexes.add(j);
				itemCount++;
				totalCount++;
				j++;
			}
		}
		// If the walk counted a different total, recordCount and pageCount are reset from that
		// count with the same ceiling division.
		if(totalCount != recordCount) { // counted records differ, recompute page count
			recordCount = totalCount;
			pageCount = recordCount/pageSize + (recordCount%pageSize==0?0:1);
		}
	}

	protected void onSetting(){};
	
	/**
	 * Shows the no-data tip view with emptyTip only when there are zero records; layouts without
	 * that view are skipped.
	 */
	protected void updateEmptyTip() {
		View emptyView = findViewById(R.id.layoutTransformParameterDataTips);
		if(emptyView != null) {
			if(recordCount == 0) {
				emptyView.setVisibility(View.VISIBLE);
				TextView textView = (TextView)emptyView.findViewById(R.id.textViewNoDataTips);
				textView.setText(emptyTip);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * Views must be found before buildTitleViews and the listeners use them; the adapter is still
	 * null here, so rebuildItems only builds states.
	 */
	protected void bindViews() {
		listHead = (LinearLayout) findViewById(R.id.surfaceManagerListHead);
		pageIndexView = (TextView)findViewById(R.id.textViewShowPageIndex);
		checkBoxAll = (CheckBox) findViewById(R.id.checkBoxAll);
		numsRecordView = (TextView) findViewById(R.id.textViewShowNumsRecord);
		editView = (TextView)findViewById(R.id.textViewEdit);
		barSurface = findViewById(R.id.barSurface);

        editView.setOnClickListener(this);
		checkBoxAll.setOnCheckedChangeListener(this);
		
		titles = createTitles();
		handler = new Handler();
		buildTitleViews();
		computePageCount();
		setPageIndexAndLoad(0);
		rebuildItems();
	}
	
	/**
	 * Requires bindViews to have run, since listHead and the item states are used here; optional
	 * toolbar buttons get listeners only if the layout has them.
	 */
	protected void setupListView() {
		listView = (ZrcListView) findViewById(R.id.listViewCommonFeatureItems);
		
		// 头部绑定事件
		listHead.setOnTouchListener(new ManagerPageHeaderTouchListener(this));
        if(findViewById(R.id.barRemove) != null)
		    findViewById(R.id.barRemove).setOnClickListener(this);
		if(findViewById(R.id.btAdd) != null)
            findViewById(R.id.btAdd).setOnClickListener(this);
		if(findViewById(R.id.btExport) != null)
            findViewById(R.id.btExport).setOnClickListener(this);
		if(findViewById(R.id.btImport) != null)
            findViewById(R.id.btImport).setOnClickListener(this);
		if(findViewById(R.id.btSetting) != null)
            findViewById(R.id.btSetting).setOnClickListener(this);

		TextView titleView = (TextView)findViewById(R.id.textIndex);
		titleView.setText(this.getString(R.string.RoadDesignFileName));
        
		//列表项长按事件
		if(longClickEnabled)
			listView.setOnItemLongClickListener(new ListEventListener(this));
		

		//列表项单击事件
		listView.setOnItemClickListener(new ItemClickListener(this));
		
		// 设置下拉刷新的样式
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xFF0066AA);
		header.setCircleColor(0xFF33BBEE);
		listView.setHeadable(header);
		
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xFF33bbee);
		listView.setFootable(footer);
		
		listView.setOnTouchListener(new ManagerPageListTouchListener(this));
		
		// 下拉刷新事件回调
		listView.setOnRefreshStartListener(new RefreshListener(this));
		
		// 列表数据控制
		adapter = new ManagerPageListAdapter(this, this);
		listView.setAdapter(adapter);
		
		setMode(0);
		setEditMode(false);
	}
	
	/**
	 * Lazily creates the item-state list so callers never see null.
	 */
	protected LinkedList<ManagerPageListItemState> getItems() {
		if(items == null)
			items = new LinkedList<ManagerPageListItemState>();
		return items;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView.getId() == R.id.checkBoxAll) {
			allChecked = isChecked;
			// Checking select-all marks every row; clearing it only clears rows when all or none
			// are checked, so a partial selection survives.
			if(isChecked) {
				LinkedList<ManagerPageListItemState> itemViewStates = getItems();
				for(ManagerPageListItemState itemViewState : itemViewStates) {
					itemViewState.checked = true;
				}
				if(adapter != null)
					adapter.notifyDataSetChanged();
			} else if((!isChecked && (checkedCount == adapter.getCount()) || (!isChecked && checkedCount == 0))) {
				LinkedList<ManagerPageListItemState> itemViewStates = getItems();
				for(ManagerPageListItemState itemViewState : itemViewStates) {
					itemViewState.checked = false;
				}
				if(adapter != null)
					adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View view) { 
		// The edit toggle clears select-all before entering multi-select so a stale allChecked
		// does not carry over.
		if(view.getId() == R.id.textViewEdit) {
			if (0 == mode) {   
				checkBoxAll.setChecked(false);
				setMode(1);
				setEditMode(true);
			} else if (1 == mode) {    
				setMode(0);
				setEditMode(false);
			}
		}  else if(view.getId() == R.id.barRemove) {
			removeSelected();
		} else if(view.getId() == R.id.btAdd) {
			onAdd();
		}  else if(view.getId() == R.id.btExport) {
			onExport();
		}  else if(view.getId() == R.id.btImport) {
			onImport();
		} else if(view.getId() == R.id.btSetting) {
			onSetting();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before bindViews looks up views; subclasses can change
		// layoutResId and emptyTip before this runs.
		this.setContentView(layoutResId);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		if (emptyTip.isEmpty()) emptyTip = getString(R.string.NowOperationDenyForNoData);

		bindViews();
		setupListView();
		
	}

	@Override
	protected void onDestroy() {
		// Drops pending refresh and load-more tasks so none runs against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		restoreState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the page index is saved; restoreState rebuilds everything else from it.
		outState.putInt(sSaveKeyCurrentPageSelectIndex, pageIndex);
	}
	

	protected void rebuildItems() {
		// Relies on loadPageItems having run for the same pageIndex, since the item count and
		// pageItemIndexes must match in size.
		int itemCount = getPageItemCount(pageIndex);
		getItems().clear();
		for(int i = 0; i < itemCount; i++) {
			ManagerPageListItemState itemViewState = new ManagerPageListItemState(this);
			itemViewState.selectedIndex = pageItemIndexes.get(i);
			getItems().add(itemViewState);
		}
		if(adapter != null)
			adapter.notifyDataSetChanged();

		// Rebuilding always returns the bars and counters to their normal-mode display.
		setEditMode(false);
	}

	/**
	 * Rebuilds the header columns from titles, clearing old ones first so repeated calls do not
	 * duplicate them.
	 */
	protected void buildTitleViews() {
		if(listHead != null) {
			LinearLayout listTextItems = (LinearLayout)findViewById(R.id.layoutTextItems);
			listTextItems.removeAllViews();
			for(int i = 0; i < titles.size(); i++) {
				TextView textView = new TextView(this);
				styleHeaderColumn(textView, titles.size());
				textView.setTextColor(this.getResources().getColor(R.color.ui_select_dialog_listview_item_text_color));
				textView.setTextSize(16.0f);
				textView.setText(titles.get(i));
				listTextItems.addView(textView);
			}
		}
	}
    // 删除
    protected void removeSelected() {
        int itemCount = 0;
        ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
        // Collects list positions of checked rows in ascending order; removeItems later walks them
        // from the end.
        for(int i = 0; i < getItems().size(); i++) {
            if(getItems().get(i).checked) {
                Integer selectedIndex = new Integer(i);
                selectedPositions.add(selectedIndex);
                itemCount++;
            }
        }

        if(itemCount == 0)
            this.ShowTipsInfo(getString(R.string.SurfaceManagerOperationNoSelectData));
		else {
            String msg = "";

            // Select-all gets its own message, and the confirm listener is given the positions to
            // remove.
            if(allChecked)
                msg = getString(deleteAllTipResId);
            else
                msg = this.getResources().getString(R.string.SurfaceManagerRemoveTipContent);

            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
            builder.setTitleText(getString(R.string.global_tip));
            builder.setMessageText(msg);
            builder.setNegativeButtonRes(R.string.global_cancel, new DialogDismissListener(this));
            builder.setPositiveText(getString(R.string.global_sure), new ConfirmDialogListener(this, selectedPositions)).show();
        }
	}
	
}
