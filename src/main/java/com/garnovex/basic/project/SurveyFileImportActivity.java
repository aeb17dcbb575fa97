/*
 * Lets the user browse the app's storage folders, pick a file and import it into the subsystem
 * chosen by the StakeType extra, then returns the picked path and a success flag to the caller.
 * onCreate runs initStakeType, which fixes the mode, the file-type labels and the starting folder
 * and fills the listing, and then initViews, which binds the spinner and the list to that shared
 * state. Tapping a folder relists it, and tapping a file starts SurveyFileImportTask. importFile
 * dispatches on stakeType and the spinner position. Only mode 0 offers the format manager, and its
 * return reloads the custom format labels.
 */
package com.garnovex.basic.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.R;
import com.garnovex.config.ProjectManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.FileListAdapter;
import com.garnovex.draw.LayerItemConfig;
import com.garnovex.draw.LayerManager;
import com.garnovex.stakeout.CurveLabelOverlay;
import com.garnovex.stakeout.StakeoutListOverlay;
import com.garnovex.stakeout.RoadFileImporter;
import com.garnovex.config2.ProjectCoordTransform;
import com.garnovex.config2.FileImportConfigManager;
import com.garnovex.config2.FileImportFormatItem;
import com.garnovex.config2.SurveyDataImporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SurveyFileImportActivity extends CustomActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Storage root from AppConfig; a listing of this exact string omits the back entries, and a
	 * null value ends the activity at start-up.
	 */
	private String rootPath;
	/**
	 * Starting folder for modes 3 and 4; it stays empty for the other modes, which start at
	 * rootPath.
	 */
	private String currentPath = "";
	/**
	 * Last tapped entry, folder or file; it is the path handed to the importers and is returned
	 * from finish even when nothing was imported, so it may still be null.
	 */
	private String selectedPath;
	/**
	 * Parallel lists: displayNames[i] is shown for displayPaths[i]. Both are refilled in place, so
	 * the adapter holding them sees each new listing.
	 */
	private List<String> displayNames;
	private List<String> displayPaths;
	private TextView pathView;
	/**
	 * Import mode from the StakeType extra, 0 to 5; it picks the type list, the start folder and
	 * the importer.
	 */
	private int stakeType = 0;
	/**
	 * Outcome of the latest importer call, false before any attempt.
	 */
	private boolean importSuccess = false;

	private String[] fileTypes;
	private ArrayAdapter<String> fileTypeAdapter;
	private FileListAdapter fileListAdapter;
	/**
	 * Spinner position; in mode 0, positions at or past fileTypes.length address custom formats.
	 */
	private int selectedIndex = 0;

	/**
	 * Backing list of the mode-0 spinner adapter; it is cleared and refilled rather than replaced,
	 * so notifyDataSetChanged reaches the adapter.
	 */
	private ArrayList<String> fileTypeList = new ArrayList<String>();
	private ArrayList<String> typeLabels;

	/**
	 * Labels follow the order of getItemList(), so a spinner position past the built-in types
	 * indexes the same list in importFile().
	 */
	private void loadFileTypes() {
		typeLabels = new ArrayList<String>();
		ArrayList<FileImportFormatItem> items = FileImportConfigManager.getInstance().getConfig().getItemList();
		for (int i = 0; i < items.size(); i++) {
			FileImportFormatItem item = items.get(i);
			// Each label joins suffix and name, e.g. suffix csv and name Points give
			// "*.csv-Points".
			typeLabels.add(String.format("*.%s-%s", item.getSuffix(), item.getName()));
		}
	}

	private void initViews() {
		Spinner spinnerFileType = (Spinner) findViewById(R.id.spinnerFileType);
		// Mode 0 shows the built-in types followed by the custom format labels; other modes show
		// only their fixed type array.
		if (stakeType == 0) {
			fileTypeList.clear();
			fileTypeList.addAll(Arrays.asList(fileTypes));
			fileTypeList.addAll(typeLabels);
			fileTypeAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, fileTypeList);
		} else {
			fileTypeAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, fileTypes);
		}
		fileTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerFileType.setAdapter(fileTypeAdapter);
		spinnerFileType.setOnItemSelectedListener(this);

		pathView = (TextView) findViewById(R.id.curPath);
		// Shows the starting folder here because the first listDirectory ran before pathView
		// existed and skipped its own update.
		pathView.setText(currentPath.isEmpty() ? rootPath : currentPath);

		ListView listView = (ListView) findViewById(R.id.list);
		fileListAdapter = new FileListAdapter(this, displayNames, displayPaths);
		listView.setAdapter(fileListAdapter);
		listView.setOnItemClickListener(this);

		// The bottom bar with the format-manager button is hidden in every mode except 0.
		findViewById(R.id.layoutBottomButton).setVisibility(View.GONE);
		if (stakeType == 0) {
			findViewById(R.id.btnFormatManage).setOnClickListener(this);
			findViewById(R.id.layoutBottomButton).setVisibility(View.VISIBLE);
		}
	}

	private void initStakeType() {
		displayNames = new ArrayList<String>();
		displayPaths = new ArrayList<String>();

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Missing extras leave mode 0.
			stakeType = bundle.getInt("StakeType", 0);
		}
		AppConfig config = AppConfig.getInstance((Context) null);
		rootPath = config.getSoftwareStorageDirectory();
		switch (stakeType) {
		case 0:
			fileTypes = getResources().getStringArray(R.array.SurveyPointImport);
			loadFileTypes();
			break;
		case 1:
			fileTypes = getResources().getStringArray(
					R.array.PointStakeoutImport);
			break;
		case 2:
			fileTypes = new String[1];
			fileTypes[0] = "*.cot-Pn,N,E,H,B,L,H";
			break;
		case 3:
			fileTypes = getResources().getStringArray(R.array.RoadFileImport);
			currentPath = ProjectManager.getInstance().getRoadPath();
			break;
		case 4:
			fileTypes = new String[1];
			fileTypes[0] = "*.shp,*.dxf";
			currentPath = ProjectManager.getInstance().getMapPath();
			break;
		case 5:
			fileTypes = getResources().getStringArray(
					R.array.LineStakeoutImport);
			break;
		}
		if (rootPath == null) {
			// Goes through the overridden finish, which still reports selectedPath and
			// importSuccess as the result.
			finish();
		} else {
			if (currentPath.isEmpty())
				listDirectory(rootPath);
			else
				listDirectory(currentPath);
		}
	}

	private void listDirectory(String path) {
		displayNames.clear();
		displayPaths.clear();
		File file = new File(path);
		File[] listed = file.listFiles();
		// listFiles returns null for a missing or unreadable folder; the empty array keeps the
		// listing empty instead.
		List<File> files = Arrays.asList(listed != null ? listed : new File[0]);
		Collections.sort(files, new SurveyFileImportFileComparator(this));
		// The comparison is on the path string, so only a path spelled exactly like rootPath hides
		// the two back entries.
		if (!path.equals(rootPath)) {
			// entries leading back to the root folder and to the parent folder
			displayNames.add("b1");
			displayPaths.add(rootPath);

			displayNames.add("b2");
			displayPaths.add(file.getParent());
		}
		for (File f : files) {
			displayPaths.add(f.getPath());
			displayNames.add(f.getName());
		}
		// Null during the first listing from initStakeType, which runs before initViews creates
		// the adapter.
		if (fileListAdapter != null)
			fileListAdapter.notifyDataSetChanged();

		// Shows the folder just tapped, since onItemClick stores it in selectedPath before
		// relisting.
		if (pathView != null)
			pathView.setText(selectedPath);
	}

	private void startImport() {
		new SurveyFileImportTask(this).execute();
	}

	final Boolean importFile() {
		if (stakeType == 0) {
			// With three built-in types, spinner position 4 is past them and selects custom item 4
			// - 3 = 1 from the same list that loadFileTypes labelled.
			if (selectedIndex < fileTypes.length)
				importSuccess = SurveyDataImporter.importFileByType(
						selectedIndex, selectedPath, false);
			else {
				FileImportFormatItem formatItem = FileImportConfigManager.getInstance().getConfig()
						.getItemList().get(selectedIndex - fileTypes.length);
				importSuccess = SurveyDataImporter.importDelimitedFile(
						formatItem, selectedPath);
			}
		} else if (stakeType == 1) {
			importSuccess = SurveyDataImporter.importCurveNodes(selectedIndex,
					selectedPath, CurveLabelOverlay.getInstance());
		} else if (stakeType == 2) {
			importSuccess = SurveyDataImporter.importCoordTransformFile(
					selectedPath, ProjectCoordTransform.getInstance());
		} else if (stakeType == 3) {
			importSuccess = RoadFileImporter.importByType(selectedIndex,
					selectedPath);
		} else if (stakeType == 4) {
			LayerItemConfig layerItem = LayerManager.getInstance()
					.createItemFromPath(selectedPath);
			// A null item from createItemFromPath skips the add and leaves importSuccess as it
			// was.
			if (layerItem != null) {
				// Symbol index is two below the current layer count, e.g. 5 layers give 3.
				layerItem.symbolIndex = LayerManager
						.getInstance().getLayerCount() - 2;
				importSuccess = LayerManager
						.getInstance().addLayer(layerItem);
			}
		} else if (stakeType == 5) {
			importSuccess = SurveyDataImporter.importCurveLines(selectedIndex,
					selectedPath, StakeoutListOverlay.getInstance());
		}
		// A mode outside 0 to 5 returns the previous importSuccess unchanged.
		return importSuccess;
	}

	@Override
	public void finish() {
		// Every exit, including a back press and the start-up finish, reports RESULT_OK with the
		// path and flag.
		Intent intent = new Intent();
		intent.putExtra("filePathName", selectedPath);
		intent.putExtra("importFileSuccess", importSuccess);

		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 1000 is the format manager started from onClick; the labels are reread
		// whatever its result code is.
		case 1000:
			loadFileTypes();
			if (stakeType == 0) {
				fileTypeList.clear();
				fileTypeList.addAll(Arrays.asList(fileTypes));
				fileTypeList.addAll(typeLabels);
				fileTypeAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnFormatManage) {
			Intent intent = new Intent(this, SurveyFileImportFormatListActivity.class);
			startActivityForResult(intent, 1000);
			overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_survey_file_import);
		initStakeType();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes displayPaths, which includes the b1 and b2 back entries whenever they
		// are present.
		selectedPath = displayPaths.get(position);
		File file = new File(selectedPath);
		if (file.isDirectory())
			listDirectory(file.getPath());
		else
			startImport();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		selectedIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
