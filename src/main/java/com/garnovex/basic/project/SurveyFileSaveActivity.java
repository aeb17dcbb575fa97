/*
 * Chooses a file name to save under. The folder and suffix are fixed in onCreate, and loadFiles
 * lists only the plain files there that match the suffix, with no subfolders and no way to change
 * folder. The name field, filled by tapping a listed file or by typing, becomes the returned path
 * when Sure is pressed. finish is overridden, so every close, including back, sets RESULT_OK;
 * saveSure tells the caller whether a name was confirmed.
 */
package com.garnovex.basic.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import com.garnovex.config.ProjectManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * File-name picker for saving. "saveType" chooses the folder and the suffix: 0 stake lines (.epl
 * in the EPLine folder, appended when the name lacks it), others the project folder. Tapping a
 * listed file takes its name; the sure button returns RESULT_OK with "saveSure" true and
 * "filePathName". Every other close returns "saveSure" false.
 */
public class SurveyFileSaveActivity extends CustomActivity {

	/**
	 * Set once in onCreate; this screen never changes folder.
	 */
	private String currentPath;
	/**
	 * Empty means no filtering and nothing appended to the name.
	 */
	private String suffix = "";
	private final ArrayList<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private String selectedPath = "";
	private boolean saveSure = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_survey_file_save);
		getActionBar().setTitle(R.string.menu_save);

		ProjectManager projectManager = ProjectManager.getInstance();
		if (getIntent().getIntExtra("saveType", 0) == 0) {
			currentPath = projectManager.getEPLinePath();
			suffix = ".epl";
		} else {
			currentPath = projectManager.getProjectDir();
		}

		ListView listView = (ListView) findViewById(R.id.listViewFiles);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setControlTxt(R.id.editTextFileName, names.get(position));
			}
		});
		findViewById(R.id.btSure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = ((EditText) findViewById(R.id.editTextFileName)).getText().toString().trim();
				// A blank name does nothing and the screen stays open.
				if (name.isEmpty()) return;
				// The check ignores case, so "line1" becomes "line1.epl" while "Line1.EPL" is kept
				// as typed.
				if (!suffix.isEmpty() && !name.toLowerCase().endsWith(suffix)) name += suffix;
				selectedPath = new File(currentPath, name).getAbsolutePath();
				saveSure = true;
				finish();
			}
		});
		loadFiles();
	}

	private void loadFiles() {
		names.clear();
		// listFiles returns null when the folder is missing or unreadable; the list then stays
		// empty.
		File[] files = new File(currentPath).listFiles();
		if (files != null) {
			// Sorted by the natural order of File path names.
			Arrays.sort(files);
			for (File file : files) {
				if (!file.isDirectory() && (suffix.isEmpty() || file.getName().toLowerCase().endsWith(suffix))) names.add(file.getName());
			}
		}
		setControlTxt(R.id.textViewCurrentPath, currentPath);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		// Runs after Sure and on every other close; only Sure sets saveSure and selectedPath
		// first, otherwise they are false and "".
		Intent intent = new Intent();
		intent.putExtra("saveSure", saveSure);
		intent.putExtra("filePathName", selectedPath);
		setResult(RESULT_OK, intent);
		super.finish();
	}
}
