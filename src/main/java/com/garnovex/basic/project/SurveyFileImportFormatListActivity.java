/*
 * Lists the custom import formats kept in FileImportConfigManager's config item list, page by
 * page, and lets the user add, edit or remove them. The paging base class calls getRecordCount and
 * loadPageItems to learn which list indexes a page shows, and buildItemLabels to label a row.
 * styleItemView records a row's list index in editIndex and shows an edit/remove choice.
 * setPageTitle then opens the edit screen or asks to confirm the removal. Removals change the
 * in-memory list at once, and finish saves the config.
 */
package com.garnovex.basic.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnovex.egstar.R;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.config2.FileImportConfigManager;
import com.garnovex.config2.FileImportFormatItem;

import java.util.ArrayList;

public class SurveyFileImportFormatListActivity extends CommonManagerPageListActivity
		implements MultipleChoiceListener {
	/**
	 * List index of the format last chosen through styleItemView; it is sent as the "index" extra
	 * to the edit screen and is -1 until then.
	 */
	int editIndex = -1;
	/**
	 * Choice labels, with edit at 0 and remove at 1, the same order that setPageTitle tests.
	 */
	private ArrayList<String> formatNames = new ArrayList<String>();

	@Override
	public void onChoiceSelected(int groupPosition, int childPosition, ArrayList<String> titles) {
		switch(groupPosition){
			default:break;
		}
	}

	@Override
	public void onItemRemoved(int index) {
		// index is a position in the config list itself; removing it shifts every later item down
		// by one.
		FileImportConfigManager.getInstance().getConfig().getItemList()
				.remove(index);
	}

	@Override
	public void styleItemView(View view, int position) {
		// position is a row on the current page, mapped to a config list index through
		// pageItemIndexes as filled by loadPageItems.
		editIndex = pageItemIndexes.get(position);
		FileImportFormatItem formatItem = FileImportConfigManager.getInstance()
				.getConfig().getItemList().get(editIndex);

		String title = this.getString(R.string.SurveyPointFieldName) + "-"
				+ formatItem.getName();

		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
				this);
		builder.setTitleText(title);
		// No choice is checked at first (-1).
		builder.setSingleChoiceArray(formatNames.toArray(new CharSequence[formatNames
				.size()]), -1, new SurveyFileImportFormatChoiceListener(this));
		builder.setNegativeText(
				this.getResources().getString(R.string.ProgramItemDialogTipCancel), new SurveyFileImportFormatCancelListener(this));
		builder.show();
	}

	@Override
	protected void onRemoveAll() {
		FileImportConfigManager.getInstance().getConfig().getItemList()
				.clear();
	}

	@Override
	protected void onAdd() {
		Intent intent = new Intent(this,
				SurveyPointManagerPageCustomsFileImportFormatActivity.class);
		// The "add" action, versus "edit" plus an index in setPageTitle, tells apart the two
		// launches of the same screen.
		intent.setAction("add");
		startActivity(intent);
	}

	@Override
	public ArrayList<String> buildItemLabels(int position) {
		// position is used directly as the config list index.
		FileImportFormatItem item = FileImportConfigManager.getInstance()
				.getConfig().getItemList().get(position);

		ArrayList<String> itemLabels = new ArrayList<String>();
		itemLabels.add(item.getName());
		itemLabels.add(item.getSuffix());
		return itemLabels;
	}

	@Override
	public ArrayList<String> createTitles() {
		ArrayList<String> titles = new ArrayList<String>();
		titles.add(getString(R.string.SurfacePageExtensions));
		return titles;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.layout_custom_file_import_format_list;
		super.onCreate(savedInstanceState);

		getActionBar().setTitle(
				this.getString(R.string.SurfacePageCustomsFileTypeTitle));

		// onResume reloads again, so formats added or edited in the other screen appear on return.
		super.reloadData(true);
		formatNames.clear();
		formatNames.add(this.getString(R.string.menu_edit));
		formatNames.add(this.getString(R.string.menu_remove));
	}

	final void setPageTitle(int selectedIndex) {
		// The edit branch reuses editIndex from styleItemView, so this call only makes sense after
		// it.
		if (selectedIndex == 0) {
			Intent editIntent = new Intent(this,
					SurveyPointManagerPageCustomsFileImportFormatActivity.class);
			editIntent.setAction("edit");
			editIntent.putExtra("index", editIndex);
			startActivity(editIntent);
		} else if (selectedIndex == 1) {
			CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
					this);
			builder.setTitleRes(R.string.global_tip);
			builder.setMessageRes(R.string.SurfaceManagerRemoveTipContent);
			builder.setPositiveButtonRes(R.string.global_sure,
					new SurveyFileImportFormatConfirmListener(this));
			builder.setNegativeButtonRes(R.string.global_cancel,
					new SurveyFileImportFormatIgnoreListener(this));
			builder.create().show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		super.reloadData(true);
	}

	private void computePageCount() {
		// Writes the config out; edits made on this list stay in memory only until then.
		FileImportConfigManager.getInstance().saveConfig();
	}

	@Override
	public void finish() {
		// Saving here covers every way of leaving the list.
		computePageCount();
		super.finish();
	}

	@Override
	public int getRecordCount() {
		return FileImportConfigManager.getInstance().getConfig().getItemList()
				.size();
	}

	@Override
	public void loadPageItems(int pageIndex) {
		// A page index past pageStartIndexes leaves the previous page's indexes in place.
		if (pageIndex < pageStartIndexes.size()) {
			int itemCount = getPageItemCount(pageIndex);
			int itemIndex = pageStartIndexes.get(pageIndex);
			pageItemIndexes.clear();
			// Indexes are consecutive from the page start, e.g. start 20 and count 10 give 20 to
			// 29.
			for (int i = 0; i < itemCount; i++) {
				pageItemIndexes.add(itemIndex);
				itemIndex++;
			}
		}
	}
}
