package com.garnovex.basic.tool;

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

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List screen of the calculation tools (four and seven parameters, average). A click on a row
 * offers edit or delete; a long click switches to select mode, where checked rows can be removed
 * together. The bottom bar holds add, calculate and apply. Subclasses set layoutId and noDataTip
 * before super.onCreate and supply the rows.
 */
public abstract class CustomListviewAdapterCaculateActivity extends CustomActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		CompoundButton.OnCheckedChangeListener {

	/** 0 = normal, 1 = select mode (row numbers hidden, check boxes shown) */
	protected int mode = 0;

	protected int layoutId = 0;

	protected String noDataTip = "";

	protected ListView listView;

	protected CheckableListAdapter adapter;

	/** the row last clicked; edits and single deletes work on it */
	protected int clickedPosition = -1;

	/** root view of layoutId */
	View contentView;

	TextView pageIndexView;

	CheckBox selectAllCheckBox;

	/** true while at least one row is checked */
	boolean pendingChange = false;

	int lastCheckedCount = 0;

	private final List<CheckableItem> items = new ArrayList<CheckableItem>();

	public abstract View getItemView(int position, View convertView, ViewGroup parent, LayoutInflater inflater);

	public abstract int getItemCount();

	public abstract CheckBox getItemCheckBox(View itemView);

	public abstract void removeItem(int position);

	/** opens the row at clickedPosition for editing */
	public abstract void loadData();

	protected void onAdd() {
	}

	protected void onCalculate() {
	}

	protected void onApply() {
	}

	/** called whenever the normal bottom bar comes back */
	protected void onSelectModeExited() {
	}

	List<CheckableItem> getItems() {
		return items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		contentView = getLayoutInflater().inflate(layoutId, null);
		setContentView(contentView);

		listView = (ListView) findViewById(R.id.listViewTransformParameterList);
		adapter = new CheckableListAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		pageIndexView = (TextView) findViewById(R.id.textViewShowPageIndex);
		selectAllCheckBox = (CheckBox) findViewById(R.id.checkBoxAll);
		selectAllCheckBox.setOnCheckedChangeListener(this);

		bindClick(R.id.btAdd);
		bindClick(R.id.btCaculate);
		bindClick(R.id.btApply);
		bindClick(R.id.barRemove);

		refresh();
		switchBottomBar(false);
	}

	private void bindClick(int id) {
		View view = findViewById(id);
		if (view != null) {
			view.setOnClickListener(this);
		}
	}

	/**
	 * Rebuilds the row states from getItemCount, shows the empty-list tip and redraws the list.
	 */
	protected void refresh() {
		items.clear();
		for (int i = 0; i < getItemCount(); i++) {
			CheckableItem item = new CheckableItem(this);
			item.visible = (mode == 1);
			items.add(item);
		}
		pendingChange = false;
		lastCheckedCount = 0;

		View tips = findViewById(R.id.layoutDataTips);
		if (tips != null) {
			tips.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
			TextView tipText = (TextView) findViewById(R.id.textViewNoDataTips);
			if (tipText != null) {
				tipText.setText(noDataTip);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * true shows the select bar (delete, select all) and the row check boxes; false shows add,
	 * calculate and apply and clears every check.
	 */
	protected void switchBottomBar(boolean selectMode) {
		mode = selectMode ? 1 : 0;
		for (CheckableItem item : items) {
			item.visible = selectMode;
			item.checked = false;
		}
		pendingChange = false;
		lastCheckedCount = 0;

		setVisible(R.id.barSelect, selectMode);
		setVisible(R.id.barAddCalculate, !selectMode);
		setVisible(R.id.barSave, !selectMode);
		setVisible(R.id.btApply, !selectMode);
		if (pageIndexView != null) {
			pageIndexView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
			pageIndexView.setText(String.format(getString(R.string.LayerManagerMenuTitleFormate), 0));
		}
		if (selectAllCheckBox != null) {
			selectAllCheckBox.setOnCheckedChangeListener(null);
			selectAllCheckBox.setChecked(false);
			selectAllCheckBox.setOnCheckedChangeListener(this);
		}
		if (!selectMode) {
			onSelectModeExited();
		}
		invalidateOptionsMenu();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void setVisible(int id, boolean visible) {
		View view = findViewById(id);
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/** asks before removing the checked rows */
	void showRemoveConfirm() {
		if (lastCheckedCount == 0) {
			return;
		}
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
		builder.setTitleRes(R.string.global_tip);
		builder.setMessageText(String.format(getString(R.string.CustomRemoveTipContent), lastCheckedCount));
		builder.setPositiveButtonRes(R.string.global_sure, new ClearSelectionClickListener(this));
		builder.setNegativeButtonRes(R.string.global_cancel, new NoOpClickListener(this));
		builder.show();
	}

	/** removes the checked rows, from the last one down so earlier indices stay right */
	void removeSelected() {
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).checked) {
				removeItem(i);
			}
		}
		switchBottomBar(false);
		refresh();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btAdd) {
			onAdd();
		} else if (id == R.id.btCaculate) {
			onCalculate();
		} else if (id == R.id.btApply) {
			onApply();
		} else if (id == R.id.barRemove) {
			showRemoveConfirm();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		clickedPosition = position;
		if (mode == 1) {
			CheckBox checkBox = getItemCheckBox(view);
			if (checkBox != null) {
				checkBox.setChecked(!checkBox.isChecked());
			}
			return;
		}
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
		builder.setTitleRes(R.string.global_tip);
		builder.setItemsArray(new CharSequence[] { getString(R.string.global_edit),
				getString(R.string.global_delete) }, new DeleteDialogClickListener(this));
		builder.show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		clickedPosition = position;
		if (mode == 0) {
			switchBottomBar(true);
		}
		return true;
	}

	/** the select-all box checks or clears every row */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.checkBoxAll) {
			if (!isChecked && lastCheckedCount < getItemCount()) {
				// cleared by the adapter because one row was unchecked: keep the others
				return;
			}
			for (CheckableItem item : items) {
				item.checked = isChecked;
			}
			lastCheckedCount = isChecked ? items.size() : 0;
			pendingChange = isChecked && items.size() > 0;
			if (pageIndexView != null) {
				pageIndexView.setText(String.format(getString(R.string.LayerManagerMenuTitleFormate), lastCheckedCount));
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (getLayoutInflater().getFactory() == null) {
			getLayoutInflater().setFactory(new ActionMenuItemFactory(this));
		}
		return true;
	}

	/** back in select mode only leaves select mode */
	@Override
	public void onBackPressed() {
		if (mode == 1) {
			switchBottomBar(false);
		} else {
			super.onBackPressed();
		}
	}
}
