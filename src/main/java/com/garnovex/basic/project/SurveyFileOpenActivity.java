package com.garnovex.basic.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garnovex.config.ProjectManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * File picker. "openType" chooses the start folder and the suffixes shown: 0 stake lines (.epl in
 * the EPLine folder), 3 any file under the root folder (FTP upload), 4 surface files in the
 * project folder, 6 elevation grid files (.sgf/.ggf in the CoordSys folder), 8 drawing files in the
 * Map folder. Folders are listed first and can be entered; ".." goes up. Every close returns
 * RESULT_OK with "openSure" (true only after a file was picked) and "filePathName".
 */
public class SurveyFileOpenActivity extends CustomActivity {

	private String currentPath;
	private String[] suffixes = new String[0];
	private final ArrayList<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private String selectedPath = "";
	private boolean openSure = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_survey_file_open);
		getActionBar().setTitle(R.string.ImportFileOpenFile);

		ProjectManager projectManager = ProjectManager.getInstance();
		switch (getIntent().getIntExtra("openType", 0)) {
			case 0:
				currentPath = projectManager.getEPLinePath();
				suffixes = new String[]{".epl"};
				break;
			case 3:
				currentPath = projectManager.getRootPath();
				break;
			case 6:
				currentPath = projectManager.getCoordSysPath();
				suffixes = new String[]{".sgf", ".ggf"};
				break;
			case 8:
				currentPath = projectManager.getMapPath();
				break;
			default:
				currentPath = projectManager.getProjectDir();
				break;
		}

		ListView listView = (ListView) findViewById(R.id.listViewFiles);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = names.get(position);
				File file = "..".equals(name) ? new File(currentPath).getParentFile() : new File(currentPath, name);
				if (file == null) return;
				if (file.isDirectory()) {
					currentPath = file.getAbsolutePath();
					loadFiles();
				} else {
					selectedPath = file.getAbsolutePath();
					openSure = true;
					finish();
				}
			}
		});
		loadFiles();
	}

	private boolean isShown(File file) {
		if (file.isDirectory() || suffixes.length == 0) return true;
		for (String suffix : suffixes) {
			if (file.getName().toLowerCase().endsWith(suffix)) return true;
		}
		return false;
	}

	private void loadFiles() {
		names.clear();
		if (new File(currentPath).getParentFile() != null) names.add("..");
		File[] files = new File(currentPath).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isDirectory() && isShown(file)) names.add(file.getName());
			}
			for (File file : files) {
				if (!file.isDirectory() && isShown(file)) names.add(file.getName());
			}
		}
		setControlTxt(R.id.textViewCurrentPath, currentPath);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("openSure", openSure);
		intent.putExtra("filePathName", selectedPath);
		setResult(RESULT_OK, intent);
		super.finish();
	}
}
