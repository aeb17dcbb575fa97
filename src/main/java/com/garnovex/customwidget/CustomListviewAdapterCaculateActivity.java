/*
 * Base screen for a list that can switch between a normal view and a multi-select remove mode,
 * with calculate, save and remove bars around it. Subclasses supply the record count, the row
 * views, each row's checkbox and per-index removal. onCreate builds the views, and refreshList
 * then rebuilds one ListItem2 per record. setMode and setEditMode are always called as a pair:
 * setMode resets every item's checked and editable flags, and setEditMode swaps which bars are
 * visible. Removal reads the checked flags, removes from the highest index down, then returns to
 * normal mode and refreshes.
 */
package com.garnovex.customwidget;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class CustomListviewAdapterCaculateActivity extends CustomActivity
		implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener {
	/** 模式 - 普通 */
	protected final static int MODE_NORMAL = 0;

	/** 模式 - 删除 */
	protected final static int MODE_REMOVE = 1;

	/** 当前模式 */
	protected int mode = MODE_NORMAL;

	/** 是否已加载 */
	protected boolean loaded = false;

	/** 当前选中的列表项位置 */
	protected int selectedPosition = -1;

	/** 空数据显示内容 */
	protected String noDataTip = "";

	/** 删除提示内容 */
	protected String removeTip = "";

	protected CheckBox checkBoxAll;

	protected TextView editView;

	protected TextView numsRecordView;

	protected ListView listView;

	/**
	 * One entry per data record, rebuilt by rebuildItems; the entry at index i holds the checked
	 * and editable state for record i.
	 */
	protected LinkedList<ListItem2> items;

	protected ListAdapter2 adapter;

	protected TextView pageIndexView;

	protected View removeBar;
	/** 布局Id */
	protected int layoutId = R.layout.layout_tool_calculate_transform_parameter;

	int counter = 0;

	/** 获取列表项视图 */
	public abstract View getItemView(int index, View convertView, ViewGroup parent, LayoutInflater inflater);

	/** 获取复选框控件 */
	public abstract CheckBox getCheckBox(View view);

	/** 获取项列表 */
	protected LinkedList<ListItem2> getItems() {
		// Created lazily so callers never see null, even before refreshList has run.
		if (items == null) {
			items = new LinkedList<ListItem2>();
		}
		return items;
	}

	final void init() {
	}

	/** 设置编辑模式 */
	protected void setMode(int nMode) {
		// Nothing happens when the mode is unchanged, so repeated taps do not clear the selections
		// a second time.
		if (this.mode != nMode) {
			if (nMode == MODE_NORMAL) {
				this.mode = MODE_NORMAL;
				//更新出ACTIONBAR的提示
				this.invalidateOptionsMenu();
				// 默认状态选择框为非选中，且为不可编辑状态
				for (ListItem2 item : getItems()) {
					item.checked = false;
					item.editable = false;
				}
				editView.setText(getString(R.string.SurveyMangerMoreSelect));

			} else if (MODE_REMOVE == nMode) {
				this.mode = MODE_REMOVE;
				//更新出ACTIONBAR的提示
				this.invalidateOptionsMenu();
				// 选择框为非选中，且为可编辑状态
				for (ListItem2 item : getItems()) {
					item.checked = false;
					item.editable = true;
				}
				// Each switch into remove mode clears every checkbox, so the selection counter
				// starts at 0.
				String strPageIndexTitle = getResources().getString(R.string.LayerManagerMenuTitleFormate);
				String strPageIndexStatus = String.format(strPageIndexTitle, 0);
				pageIndexView.setText(strPageIndexStatus);

				editView.setText(getString(R.string.global_cancel));
			}
			// Called for both branches so rows redraw with the new checkbox state; assumes
			// initViews has already created the adapter.
			adapter.notifyDataSetChanged();
		}
	}

	protected void showDialog(String title, String message, String strPosButton, String strNegButton) {
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
		builder.setTitleText(title);
		builder.setMessageText(message);

		PositiveClickListener ev = new PositiveClickListener(this);
		builder.setPositiveText(strPosButton, ev);

		NegativeClickListener ep = new NegativeClickListener(this);
		builder.setNegativeText(strNegButton, ep);
		builder.show();
	}

	/** 设置编辑状态下UI界面 */
	protected void setEditMode(boolean ena) {
		// Only touches visibility and colours; the item flags are left to setMode, which callers
		// run just before this.
		if (ena) {
			removeBar.setVisibility(View.VISIBLE);
			checkBoxAll.setVisibility(View.VISIBLE);
			pageIndexView.setVisibility(View.VISIBLE);
			numsRecordView.setVisibility(View.GONE);
			findViewById(R.id.barCaculate).setVisibility(View.GONE);
			findViewById(R.id.barSave).setVisibility(View.GONE);
			findViewById(R.id.barSurface).setBackgroundColor(
					getResources().getColor(R.color.ui_gray_background_color));
			onEditModeEnter();
		} else {
			numsRecordView.setVisibility(View.VISIBLE);
			numsRecordView.setText(String.format(getResources().getString(R.string.SurfaceManagerNumsRecordTip), getDataCount()));
			removeBar.setVisibility(View.GONE);
			checkBoxAll.setVisibility(View.GONE);
			pageIndexView.setVisibility(View.GONE);
			findViewById(R.id.barCaculate).setVisibility(View.VISIBLE);
			findViewById(R.id.barSave).setVisibility(View.VISIBLE);
			findViewById(R.id.barSurface).setBackgroundColor(
					getResources().getColor(R.color.white_alpha));
			// With no records the edit button becomes INVISIBLE rather than GONE, so it keeps its
			// place in the layout.
			if (getDataCount() == 0) {
				editView.setVisibility(View.INVISIBLE);
			} else {
				editView.setVisibility(View.VISIBLE);
			}
			onEditModeExit();
		}
	}

	/** 初始化项列表 */
	protected void initViews() {
		this.listView = (ListView) findViewById(R.id.listViewTransformParameterList);
		this.adapter = new ListAdapter2(this, this);

		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		pageIndexView = (TextView) findViewById(R.id.textViewShowPageIndex);

		removeBar = (View) findViewById(R.id.barRemove);
		numsRecordView = (TextView) findViewById(R.id.textViewShowNumsRecord);

		removeBar.setOnClickListener(this);
		findViewById(R.id.barCaculate).setOnClickListener(this);
		findViewById(R.id.barSave).setOnClickListener(this);

		checkBoxAll = (CheckBox) findViewById(R.id.checkBoxAll);
		checkBoxAll.setOnCheckedChangeListener(this);

		editView = (TextView) findViewById(R.id.textViewEdit);
		editView.setOnClickListener(this);

		refreshList();
		setEditMode(false);
	}

	/* 删除 */
	public abstract void removeItem(int index);

	/**
	 * Order matters: rebuildItems must refresh the item list before the ListView height is fitted
	 * and the adapter is notified, so the rows match getDataCount.
	 */
	protected void refreshList() {
		updateDataTips();
		rebuildItems();
		ControlDataSourceGlobalUtil.fitListViewHeight(listView);
		numsRecordView.setText(String.format(getResources().getString(R.string.SurfaceManagerNumsRecordTip), getDataCount()));
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** 更新空数据提示内容 */
	protected void updateDataTips() {

		View rv = findViewById(R.id.layoutDataTips);
		// Does nothing if the layout has no layoutDataTips view.
		if (rv != null)
			if (getDataCount() == 0) {
				rv.setVisibility(View.VISIBLE);
				TextView tv = (TextView) rv.findViewById(R.id.textViewNoDataTips);
				tv.setText(noDataTip);
			} else {
				rv.setVisibility(View.GONE);
			}

	}

	/** 重建数据项列表 */
	@SuppressWarnings("boxing")
	protected void rebuildItems() {
		// Every rebuild creates fresh items, so any checked state from before is lost; for 3
		// records the list ends up with 3 new entries.
		int n = getDataCount();
		getItems().clear();
		for (int i = 0; i < n; i++) {
			ListItem2 li = new ListItem2(this);
			getItems().add(li);
		}
		;
	}

	/** 显示删除对话框 */
	protected boolean showRemoveDialog() {
		ArrayList<Integer> selectedIndices = getSelectedIndices();
		// The remove tip is a format string filled with the number of checked items, e.g. 2
		// selected gives the message for 2.
		String removeMessage = String.format(removeTip, (selectedIndices.size()));
		showDialog(this.getResources().getString(R.string.SettingItemCoordinateSystemDialogTip),
				removeMessage,
				this.getResources().getString(R.string.SettingItemCoordinateSystemDialogTipSure),
				this.getResources().getString(R.string.SettingItemCoordinateSystemDialogTipCancel));

		return true;
	}

	/**
	 * 按下返回键时触发事件.
	 */
	@Override
	public void finish() {
		// In remove mode, back and the home button only leave remove mode; the activity closes
		// only from normal mode.
		if (MODE_NORMAL != this.mode) {
			this.setMode(MODE_NORMAL);
			this.setEditMode(false);
		} else {
			super.finish();
		}
	}

	/** 删除选中项 */
	protected void removeSelected() {
		ArrayList<Integer> indices = getSelectedIndices();
		// An empty selection returns early and stays in remove mode.
		if (indices.size() == 0) {
			return;
		}

		// Indices come in ascending order, so removing from the last one keeps earlier indices
		// valid: for [1, 3], removing 3 then 1 is correct, while removing 1 first would shift
		// record 3 to index 2.
		for (int i = indices.size() - 1; i >= 0; i--) {
			int j = indices.get(i);
			removeItem(j);
		}
		setMode(MODE_NORMAL);
		refreshList();
		setEditMode(false);

	}

	/** 获取指定字符串的分割后的字符数组 */
	@Override
	protected String[] getStringSpilt(String strSource) {
		// A null source gives null rather than an empty array.
		String resultString[] = null;
		if (null == strSource) {
			return resultString;
		}
		// String.split drops trailing empty fields, so "a,b," gives two entries; a field holding
		// the literal text "null" becomes an empty string, so "a,null,c" gives "a", "", "c".
		resultString = strSource.split(",");
		for (int i = 0; i < resultString.length; i++) {
			if (resultString[i].equals("null")) {
				resultString[i] = "";
			}
		}
		return resultString;
	}

	/** 获取选中项索引 */
	protected ArrayList<Integer> getSelectedIndices() {
		ArrayList<Integer> indices = new ArrayList<Integer>();
		// Walks items in order, so the returned indices are ascending, which removeSelected
		// depends on.
		for (int i = 0; i < getItems().size(); i++) {
			ListItem2 li = getItems().get(i);
			if (li.checked) {
				indices.add(new Integer(i));
			}
		}
		return indices;
	}

	/**
	 * 点击保存按钮时调用.
	 */
	protected void onSave() {

	}

	/**
	 * 点击计算按钮时调用.
	 */
	protected void onCalculate() {

	}

	/** 进入编辑模式 */
	protected void onEditModeEnter() {

	}

	/** 离开编辑模式 */
	protected void onEditModeExit() {

	}

	/** 获取数据记录总条数 */
	public abstract int getDataCount();

	/** 按钮点击事件 */
	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.barRemove) {
			this.showRemoveDialog();
		} else if (view.getId() == R.id.textViewEdit) {
			// The edit button toggles between the two modes, each time setting the mode first and
			// then the matching bars.
			if (this.mode == MODE_NORMAL) {
				this.setMode(MODE_REMOVE);
				this.setEditMode(true);
			} else if (this.mode == MODE_REMOVE) {
				this.setMode(MODE_NORMAL);
				this.setEditMode(false);
			}

		} else if (view.getId() == R.id.barCaculate) {
			onCalculate();
		} else if (view.getId() == R.id.barSave) {
			onSave();
		}
	}

	/** 语言改变时 */
	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {
		super.onConfigurationChanged(newConfiguration);
		// Re-applies the configured language and keep-screen-on setting after each configuration
		// change.
		ControlDataSourceGlobalUtil.applyLanguage(this, AppConfig.getInstance(this).getLanguageMode());
		ControlDataSourceGlobalUtil.setKeepScreenOn(this, AppConfig.getInstance(this).isKeepScreenOn());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These strings are read before super.onCreate so they are ready when initViews calls
		// refreshList.
		noDataTip = getResources().getString(R.string.NowOperationDenyForNoData);
		removeTip = getResources().getString(R.string.CustomRemoveTipContent);

		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(layoutId);
		initViews();
	}

	/** ACTIONBAR创建 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// LayoutInflater only accepts one factory, so it is installed only when none is set yet.
		if (getLayoutInflater().getFactory() == null) {
			getLayoutInflater().setFactory(new PointCancelListener(this));
		}
		return true;
	}

	/** 选中菜单 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {

			// Goes through the overridden finish, so in remove mode the home button only leaves
			// remove mode.
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

}
