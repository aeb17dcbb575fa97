/*
 * Lists the nodes of the curve file that the shared CurveStakeoutView singleton has open, one row
 * per node with name, north, east and height. Opening another file goes through the menu: the
 * ".epl" files in the project data path are shown in a MultipleChoiceDialog, and onChoiceSelected
 * opens the chosen file, rebuilds curveNodes, retitles the screen and reloads the list. In work
 * mode 0, styleItemView sends a node's coordinates and bearings to EPTowerGroundworkActivity and
 * closes this screen. Paging uses the superclass fields pageStartIndexes, pageItemIndexes,
 * recordCount, pageCount and pageSize, which recomputePages fills first and loadPageItems then
 * reads.
 */
package com.garnovex.epstar.epline;

import android.app.Activity;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.R;
import com.garnovex.epstar.survey.CurveNodes;
import com.garnovex.stakeout.CurveStakeoutView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EPTowerGroundworStakeoutEPLineFileActivity extends CommonManagerPageListActivity implements MultipleChoiceListener {

	/**
	 * Read from "EPLineWorkMode", and -1 when the extra is absent. Only 0 lets styleItemView
	 * launch the tower screen, and only -1 (with mode 0) shows the open-file menu.
	 */
	private int workMode = -1;
	/**
	 * When true, finish() reloads the current curve file and clears the flag.
	 */
	private boolean stakeoutChanged = false;

	/**
	 * Replaced by buildNodes() in onCreate and after each file choice; the initial empty list only
	 * serves until then.
	 */
	private List<tagCurveNode> curveNodes = new ArrayList<>();
	
	private void updateTitle() {
		String text = getString(R.string.SettingEPLineFile);

		String name = CurveStakeoutView.getInstance().getCurrentFileName();
		// The file name is added after a dash only when it is non-empty, so with no file open the
		// title is just the label.
		if (!name.isEmpty())
			text = text + "-" + name;

		getActionBar().setTitle(text);
	}

	@Override
	public int getRecordCount() {
		return (null == curveNodes) ? 0 : curveNodes.size();
	}

	@Override
	public ArrayList<String> buildItemLabels(int nIndex) {
		// Only the upper bound is checked, so a negative index is left to List.get to reject.
		if (nIndex >= getRecordCount()) {
			throw new IndexOutOfBoundsException();
		}

		ArrayList<String> strInfos = new ArrayList<>();

		tagCurveNode node = curveNodes.get(nIndex);

		strInfos.add(node.getName());
		strInfos.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, node.getNorth()));
		strInfos.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, node.getEast()));
		strInfos.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, node.getHeight()));

		return strInfos;
	}

	@Override
	public void styleItemView(View view, int position) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle( );

		if (position >= 0 && position <= curveNodes.size()) {
			if(curveNodes.get(position) != null) {
				if (workMode == 0) {
					// Work mode 0 sends the tower's name, coordinates and mileage to
					// EPTowerGroundworkActivity.
					intent.setClass(this, EPTowerGroundworkActivity.class);

					bundle.putString("TowerName", curveNodes.get(position).getName());
					bundle.putDouble("TowerNorth", curveNodes.get(position).getNorth());
					bundle.putDouble("TowerEast", curveNodes.get(position).getEast());
					bundle.putDouble("TowerHeight", curveNodes.get(position).getHeight());
					bundle.putDouble("TowerMileage", curveNodes.get(position).getMileage());

					// getMainNodes() is called first when the active node list is null or empty,
					// and the active list is then read again.
					if (null == CurveNodes.getActiveNodes() || CurveNodes.getActiveNodes().size() == 0) {
						CurveNodes.getMainNodes();
					}
					// AzimuthAngle is added only when the row position also exists in the active
					// node list; otherwise the extra is left out.
					if (position < CurveNodes.getActiveNodes().size()) {
						double dAzimuthAngle = CurveNodes.getNodeBearing(position, CurveNodes.getActiveNodes().get(position));
						bundle.putDouble("AzimuthAngle", dAzimuthAngle);
					}
					// TowerAzimuth is always added, and it is computed from this screen's own node
					// list rather than the active nodes.
					double dAzimuth = CurveNodes.getListBearing(position, curveNodes);
					bundle.putDouble( "TowerAzimuth", dAzimuth );

					intent.putExtras(bundle);

					// This screen finishes right after starting the tower activity, so it is not
					// left on the back stack.
					startActivityForResult( intent, 100 );

					finish();
					overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
				}
			}
		}
	}

	@Override
	public ArrayList<String> createTitles() {
		ArrayList<String> strTitles = new ArrayList<>();

		strTitles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
		strTitles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
		strTitles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));

		return strTitles;
	}

	public void onItemAction(int position) {
	}

	@Override
	public void onChoiceSelected(int dialogId, int selectedIndex, ArrayList<String> items) {
		// Dialog id 0 is the file-open dialog created in onOptionsItemSelected.
		if (dialogId == 0) {
			String fileName = items.get(selectedIndex);
			// The file has to be opened before buildNodes, and curveNodes has to be replaced
			// before reloadData, because getRecordCount and buildItemLabels read that list.
			CurveStakeoutView.getInstance().openCurveFile(fileName);
			curveNodes = CurveStakeoutView.getInstance().buildNodes();
			updateTitle();
			reloadData(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// emptyTip is a superclass field, set before reloadData shows an empty list.
		emptyTip = getResources().getString(R.string.NowOperationDenyForNoData);
		workMode = getIntent().getIntExtra("EPLineWorkMode", -1);
		updateTitle();

		curveNodes.clear();
		curveNodes = CurveStakeoutView.getInstance().buildNodes();
		
		reloadData(true);

		// The bottom toolbar and the edit label are hidden, which leaves this list read-only.
		findViewById(R.id.layoutBottomToolbar).setVisibility(View.GONE);
		findViewById(R.id.textViewEdit).setVisibility(View.GONE);
	}

	// Collects the item indices shown on the given page
	@Override
	public void loadPageItems(int i) {

		// A page index past the known pages leaves pageItemIndexes unchanged.
		if (i >= pageStartIndexes.size())
			return;

		// For example, a page that starts at 20 and holds 10 items yields indexes 20 through 29 in
		// order.
		int nMaxCount = getPageItemCount(i);

		int nCount = 0;
		int nStart = pageStartIndexes.get(i);
		pageItemIndexes.clear();

		while (nCount < nMaxCount) {
			pageItemIndexes.add(nStart);
			nCount ++;
			nStart ++;
		}
	}

	/**读取首页面及后续页数所有栏目
	 *
	 */
	@Override
	public void recomputePages() {

		// Records the start index of each page, counting items only up to recordCount.
		pageStartIndexes.clear();

		int nIndex = 0;
		int nPageIndex = 0;
		for (int i=0; i < pageCount; i++) {
			for (int j=0; j < getPageItemCount(i); j ++) {
				// If each page reports 10 items and recordCount is 25, the starts are 0, 10 and
				// 20, and nPageIndex ends at 25.
				if (nIndex < recordCount ) {
					if (0 == j)
						pageStartIndexes.add(nIndex);
					
					nIndex++;
					nPageIndex ++;
				} else
					break;
			}
		}

		// 如果不相等 重新更新总数量
		if (nPageIndex != recordCount) {
			// If there are fewer page slots than records, for example 2 pages of 10 against 25
			// records, recordCount shrinks to 20.
			recordCount = nPageIndex;
			
			// 如果有余数 增加页数
			pageCount = recordCount / pageSize + (((recordCount % pageSize) == 0) ? 0 : 1);
		}
	}

	// region MENU CREATE

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Menu only when mode is 0 and no work mode was passed in.
		if(mode == 0 && workMode == -1)
			getMenuInflater().inflate(R.menu.title_menu_ground_stakeout, menu);
		return true;
	}

	// endregion

	// region MENU CLICK

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (android.R.id.home == id) {
			finish();
		} else if (id == R.id.itemOpen) {
			// Only files in the project data path whose names end in "epl" are offered.
			File[] fileList = FileUtils.listFilesWithSuffix(ProjectManager.getInstance()
					.getDataPath(), "epl");
			if (fileList != null && fileList.length > 0) {

				String fileName = CurveStakeoutView.getInstance().getCurrentPath();

				ArrayList<String> listItems = new ArrayList<>();
				// Stays -1 when no listed file name equals the string from getCurrentPath().
				int nIndex = -1;
				for (int i = 0; i < fileList.length; i++) {
					listItems.add(fileList[i].getName());

					if (fileName.compareTo(fileList[i].getName()) == 0)
						nIndex = i;
				}

				// The last argument, 0, is the dialog id that onChoiceSelected checks.
				MultipleChoiceDialog listDialog = MultipleChoiceDialog.newInstance(getString(R.string.ToolsEPLineSelect), listItems, nIndex, 0);
				listDialog.show(getFragmentManager(), "singleDialog");
			} else {
				// When there are no files, the message ends with the data path that was searched.
				String strMsg = getString(R.string.EPLineFileOpenNoData) + ProjectManager.getInstance().getDataPath();
				Toast toast = Toast.makeText(this, strMsg, Toast.LENGTH_SHORT);
				toast.show();
			}
		}

		return true;
	}

	// endregion

	@Override
	public void finish() {
		if (stakeoutChanged) {
			CurveStakeoutView.getInstance().reloadCurveFile();
			stakeoutChanged = false;
		}

		Intent intent = new Intent();
		// The result is always RESULT_OK with an empty intent, whatever happened on this screen.
		this.setResult(Activity.RESULT_OK, intent);
		super.finish();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
