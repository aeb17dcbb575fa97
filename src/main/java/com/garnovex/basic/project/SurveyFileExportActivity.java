/*
 * Lets the user pick an output format, a file name and a target folder, then either runs an export
 * through one of the exporter singletons or just returns the chosen path to the calling activity.
 * The integer extra exportType selects both the format labels built in initFileTypes and how
 * onClick turns the typed name into a path. For types 0, 1 and 12 the export runs on an AsyncTask,
 * and onExportDone decides whether to close. For the other handled types, onClick sets a success
 * code and closes at once. The spinner position, the directory reported by FileSelectView and the
 * filter choice are kept in fields read at export time, and finish puts the path, result code and
 * format index into the result intent.
 */
package com.garnovex.basic.project;

import android.annotation.SuppressLint;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.FileSelectView;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.export.DrawingPoint;
import com.garnovex.export.ExportFormat;
import com.garnovex.export.SurveyExporter2;
import com.garnovex.export.SectionExporter;
import com.garnovex.config2.CommonUtils;
import com.garnovex.config.ProjectManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SurveyFileExportActivity extends CustomActivity
		implements View.OnClickListener, AdapterView.OnItemSelectedListener, FileSelectView.OnFileSelectListener , MultipleChoiceListener {

	private ArrayAdapter<String> fileTypeAdapter;
	private String[] fileTypeNames;
	private Spinner fileTypeSpinner;
	/**
	 * Spinner position, used both as an index into fileTypeNames and as the exporter's format
	 * index.
	 */
	private int selectedFileType = 0;
	private FileSelectView fileSelectView;
	private EditText fileNameEdit;

	private String rootPath;
	/**
	 * Mode code from the launch extras; it picks the label set in initFileTypes and the
	 * path-building branch in onClick.
	 */
	private int exportType = 0;
    private String exportFilePath = "";
    /**
     * -1 until an export runs or onClick marks success with 0; after a background export it holds
     * the exporter's return code.
     */
    private Integer exportResult = -1;
	private String currentDirPath ="";
	/**
	 * For type 3 this is the FormatString extra, appended verbatim after the file name; for
	 * label-driven types it is cut from the selected label, e.g. ".kml".
	 */
	private String fileSuffix = "";
	ArrayList<String> filterItems = new ArrayList<>();
    private int filterSelection = 0;
	private String defaultFileName = "";

	/**
	 * Fixed download folders under external storage, offered as jump targets by the path menu
	 * items; they are checked for existence before use.
	 */
	private String weChatPath = Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/Download";
	private String qqPath = Environment.getExternalStorageDirectory() + "/tencent/QQfile_recv";

	/**
	 * Must run before initViews, which builds the spinner adapter from fileTypeNames and points
	 * FileSelectView at rootPath and currentDirPath.
	 */
	private void initFileTypes()
	{
		Bundle bundle = getIntent().getExtras();
		if( bundle == null )
			return;

		exportType = bundle.getInt("exportType", 0);

		defaultFileName = bundle.getString("DefaultFileName", "");

		rootPath = ProjectManager.getInstance().getRootPath();

		// The start folder is the project data path; onDirectoryChanged replaces it as the user
		// browses.
		currentDirPath = ProjectManager.getInstance().getDataPath();
		switch ( exportType ) {
			case 0:
			{
				filterItems.clear();
                // filterSelection is a position in this list and is passed as SurveyExporter2's
                // filter type, so the order of these six items is the filter code.
                filterItems.add(getString(R.string.SurfaceManagerSelectAll));
                filterItems.add(getString(R.string.SurfaceManagerSelectMeasurePoint));
                filterItems.add(getString(R.string.SurfaceManagerSelectInputAll));
                filterItems.add(getString(R.string.ToolsTileSelectCollectTypeControlPoint));
                filterItems.add(getString(R.string.CountToolTransformParameterTextviewPlane));
                filterItems.add(getString(R.string.global_coordinate_lon_lat_type));

				// Spinner position equals the SurveyExporter2 format index, so selectedFileType is
				// passed straight to getFormat and exportFile. Labels read "name(*.suffix)".
				int nCount = SurveyExporter2.getInstance().getCount();
				fileTypeNames = new String[nCount];
				for (int i = 0; i < nCount; i++) {
					fileTypeNames[i] = String.format("%s(*.%s)", SurveyExporter2.getInstance().getItem(i).name, SurveyExporter2.getInstance().getItem(i).extension);
				}
			}
			break;
			case 1:
			{
				int nCount = SectionExporter.getInstance().getCount();
				fileTypeNames = new String[ nCount ];
				for( int i = 0; i < nCount; i++ ) {
					fileTypeNames[ i ] = String.format("%s(*.%s)", SectionExporter.getInstance().getItem(i).name, SectionExporter.getInstance().getItem(i).extension);

				}
			}
			break;
			case 2:
				{
					fileTypeNames = new String[1];
					fileTypeNames[0] = "*.cot-Pn,N,E,H,B,L,H...";

					currentDirPath = ProjectManager.getInstance().getDataPath();
				}
				break;
			case 3:
            {
                fileTypeNames = new String[]{ "" };

                // A missing FormatString key gives " ", so the label becomes a single space; an
                // empty value leaves the label empty and adds no suffix to the path.
                fileSuffix = bundle != null ? bundle.getString("FormatString"," "): "";
                if( !fileSuffix.isEmpty() ) {
                    fileTypeNames[0] = fileSuffix;
                }
            }
            break;
            case 12:
            {
                // These labels are also handed to DrawingPoint, whose getFormat(selectedFileType)
                // later supplies the extension used in onClick.
                fileTypeNames = getResources().getStringArray(R.array.LineStakeoutImport);

                DrawingPoint.getInstance().setFormatNames(fileTypeNames);
            }
            break;
            case 13:
            {
                fileTypeNames = new String[1];
                fileTypeNames[0] = "(*.csv)";

                DrawingPoint.getInstance().setFormatNames(fileTypeNames);
            }
            break;
			case 8:
				{
					fileTypeNames = new String[5];
					fileTypeNames[0] = getString(R.string.EPLineTowerGroundworkData) + "(*.tow)";
					fileTypeNames[1] = getString(R.string.EPLineGoogEarthleData) + "(*.kml)";
					fileTypeNames[2] = getString(R.string.EPLineTowerGroundworkData) + "(*.dat)";
					fileTypeNames[3] = getString(R.string.EPLineCassData) + "(*.dat)";
					fileTypeNames[4] = getString(R.string.FormatNameStringDxf) + "(*.dxf)";
				}
				break;
			case 9:
			{
				fileTypeNames = new String[1];
				fileTypeNames[0] = getString(R.string.ToolsPanelGoalMidMileage) + "(*.csv)";
			}
			break;
			case 10:
			{
				fileTypeNames = new String[2];
				fileTypeNames[0] = getString(R.string.EPLineCassData) + "(*.dat)";
				fileTypeNames[1] = getString(R.string.FormaAreaStringDxf ) + "(*.dxf)";
			}
			break;
			case 11:
			{
				fileTypeNames = new String[2];
				fileTypeNames[0] = getString(R.string.EPLineCassData) + "(*.dat)";
				fileTypeNames[1] = getString(R.string.FormaAreaStringDxf ) + "(*.dxf)";
			}
			break;
			case 70:
			{
				fileTypeNames = new String[3];
				fileTypeNames[0] = getString(R.string.EPLineDaoHengData) + "(*.dhd)";
				fileTypeNames[1] = getString(R.string.EPLineGoogEarthleData) + "(*.kml)";
				fileTypeNames[2] = getString(R.string.EPLineDaoHengData) + "(*.dat)";
			}
			break;
			case 71:
			{
				fileTypeNames = new String[3];
				fileTypeNames[0] = getString(R.string.EPLineSiWeiData) + "(*.swd)";
				fileTypeNames[1] = getString(R.string.EPLineGoogEarthleData) + "(*.kml)";
				fileTypeNames[2] = getString(R.string.EPLineSiWeiData) + "(*.dat)";
			}
			break;
			case 72:
			{
				fileTypeNames = new String[3];
				fileTypeNames[0] = getString(R.string.EPLineBaiHeData) + "(*.txt)";
				fileTypeNames[1] = getString(R.string.EPLineGoogEarthleData) + "(*.kml)";
				fileTypeNames[2] = getString(R.string.EPLineBaiHeData) + "(*.dat)";
			}
			break;
		}
		// This goes through the overridden finish, so the caller still receives a result intent
		// with exportResult -1.
		if( rootPath == null )
			finish();
	}

	private void initViews() {

		fileNameEdit = (EditText) findViewById(R.id.editTextExportFileName);
		if (fileNameEdit != null) {
			// The default name is the current time to the second as 14 digits, so repeated exports
			// get distinct names unless the caller supplies DefaultFileName.
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String defaultFileName = dateFormat.format(date);
			fileNameEdit.setText(defaultFileName );
			// A non-empty DefaultFileName extra replaces the timestamp.
			if( !this.defaultFileName.isEmpty() ){
				fileNameEdit.setText( this.defaultFileName );
			}
		}

		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.btnSure).setOnClickListener(this);
		findViewById(R.id.btnEdit).setOnClickListener(this);
		// Only type 0 shows the edit button here; onItemSelected then shows or hides it per
		// format, and the spinner's initial selection callback for position 0 hides it again.
		if( exportType == 0 )
			findViewById(R.id.btnEdit).setVisibility(View.VISIBLE);

		fileTypeSpinner = (Spinner) findViewById(R.id.spinnerFileType);
		fileTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fileTypeNames);
		fileTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fileTypeSpinner.setAdapter(fileTypeAdapter);
		fileTypeSpinner.setOnItemSelectedListener(this);

		fileSelectView = (FileSelectView) findViewById(R.id.fileSelectView);
		fileSelectView.setRootPath(rootPath);
		fileSelectView.setCurrentDirPath(currentDirPath );
		fileSelectView.setOnFileSelectListener(this);
	}

	/**
	 * Shows the loading dialog, runs doExport off the UI thread, then passes its code to
	 * onExportDone on the UI thread.
	 */
	@SuppressLint("StaticFieldLeak")
    private void startExport() {

		new AsyncTask() {
			@Override
			protected Integer doInBackground(Object[] objects) {
				return doExport();
			}

			@Override
			protected void onPostExecute(Object o) {
				super.onPostExecute(o);
				onExportDone((Integer)o);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				ShowLoadingDialog(0, getString(R.string.ProcessingData));
			}
		}.execute();
	}

	/**
	 * Handles only types 0, 1 and 12, the ones whose onClick branch calls startExport; any other
	 * type returns exportResult unchanged.
	 */
	private Integer doExport() {
		int result = 0;

		if(exportType == 0) {
			// The filter chosen in the dialog must be set before exportFile so it applies to this
			// export.
			SurveyExporter2.getInstance().setFilterMode(filterSelection);
			result = SurveyExporter2.getInstance().exportFile(selectedFileType, exportFilePath);
			exportResult = result;
		}
		else if( exportType == 1) {
			result = SectionExporter.getInstance().exportFile(selectedFileType, exportFilePath);
            exportResult = result;
		}
        else if( exportType == 12) {
            result = DrawingPoint.getInstance().exportFile(selectedFileType, exportFilePath);
            exportResult = result;
        }

		return exportResult;
	}

    /**
     * A code of 0 reports the path and closes with it. Any other code hides the loading dialog and
     * keeps the activity open, so the user can change the name, folder or format and try again.
     */
    private void onExportDone(Integer importResult) {

        if (importResult == 0) {
            ShowTipsInfo(getString(R.string.setting_item_trajectory_manager_export_success) + exportFilePath);
            finish();
        } else {

            HideLoadingDialog();
            ShowTipsInfo(getString(R.string.setting_item_trajectory_manager_export_fail));
        }
    }

	/**
	 * Every exit, including cancel, the home button and the null-root check, goes through here, so
	 * the caller always gets RESULT_OK and must read importFileSuccess to tell success (0) from no
	 * attempt (-1) or an exporter failure code.
	 */
	@Override
	public void finish() {
        Intent intent = new Intent();
        intent.putExtra("filePathName", exportFilePath );
        intent.putExtra("importFileSuccess", exportResult );
        intent.putExtra("fileType", selectedFileType );
        setResult(RESULT_OK, intent);
        super.finish();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// returning from the custom file type editor: reload the format list
		if( requestCode == 1000 )
		{
			// The editor may have renamed a format or changed its extension, so the labels are
			// rebuilt; restoring selectedFileType keeps the same format selected. The result code
			// is not checked.
			int nCount = SurveyExporter2.getInstance().getCount();
			fileTypeNames = new String[nCount];
			for (int i = 0; i < nCount; i++) {
				fileTypeNames[i] = String.format("%s(*.%s)"
						, SurveyExporter2.getInstance().getItem(i).name
						, SurveyExporter2.getInstance().getItem(i).extension);
			}
			fileTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fileTypeNames);
			fileTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			fileTypeSpinner.setAdapter(fileTypeAdapter);
			fileTypeSpinner.setSelection(selectedFileType);
		}
	}

	@Override
	public void onClick(View v) {

		// A blank name, after trimming, stops here with a prompt; nothing is exported and the
		// activity stays open.
		if( v.getId() == R.id.btnSure ) {
			String exportFileName = fileNameEdit.getText().toString().trim();
			if (exportFileName.isEmpty()) {
				ShowTipsInfo(getString(R.string.TitleInputFileName));
				return;
			} else {
				switch (exportType) {
					case 0:
						// Types 0, 1 and 12 return right after starting the background export,
						// skipping the success-and-finish step below; onExportDone closes the
						// activity instead.
						exportFilePath = currentDirPath + "/" + exportFileName + "." + SurveyExporter2.getInstance().getItem(selectedFileType).extension;
						startExport();
						return;
					case 1:
						exportFilePath = currentDirPath + "/" + exportFileName + "." + SectionExporter.getInstance().getItem(selectedFileType).extension;
						startExport();
						return;
					case 2:
						// Type 2 has a single fixed ".cot" format, so the spinner choice is not
						// used.
						exportFilePath = currentDirPath + "/" + exportFileName + ".cot";
						break;
					case 3:
						exportFilePath = currentDirPath + "/" + exportFileName + fileSuffix;
                        break;
                    case 12:
                    {
                        exportFilePath = currentDirPath + "/" +exportFileName + "." +  DrawingPoint.getInstance().getFormat(selectedFileType).extension;
                        startExport();
                        return;
                    }
                    case 13:
                    {
                        // The suffix is cut from the label between the last dot and the last ")":
                        // "(*.csv)" gives ".csv".
                        String file = fileTypeNames[selectedFileType];
                        int startIndex = file.lastIndexOf(".");
                        int endIndxe = file.lastIndexOf(")");
                        fileSuffix = file.substring(startIndex, endIndxe);
                        exportFilePath = currentDirPath + "/" + exportFileName + fileSuffix;
                    }
                    break;
					case 8:
					case 9:
					case 10:
					{
						// Same suffix cut as above, e.g. a label ending "(*.tow)" gives ".tow".
						// The manually joined path is then replaced by CommonUtils.buildFilePath,
						// which takes the suffix without its dot.
						String file = fileTypeNames[selectedFileType];
						int startIndex = file.lastIndexOf(".");
						int endIndxe = file.lastIndexOf(")");
						fileSuffix = file.substring(startIndex, endIndxe);
						exportFilePath = currentDirPath + "/" + exportFileName + fileSuffix;
						String export = CommonUtils.buildFilePath(currentDirPath,exportFileName,fileSuffix.replace(".",""));
						exportFilePath = export;
					}
					break;
					case 11:
					{
						String file = fileTypeNames[selectedFileType];
						// Both labels of type 11 end in "(*.dat)" or "(*.dxf)", so the cut yields
						// ".dat" or ".dxf"; positions other than 0 and 1 leave exportFilePath
						// unchanged.
						fileSuffix = file.substring(file.lastIndexOf("."), file.lastIndexOf(")"));
						if( selectedFileType == 0 ){
                            // "_*" is a placeholder in the file name pattern
                            exportFilePath = currentDirPath + "/" + exportFileName + "_*" + fileSuffix;
                        }else if( selectedFileType == 1 ) {
							fileSuffix = file.substring(file.lastIndexOf("."), file.lastIndexOf(")"));
							exportFilePath = currentDirPath + File.separator + exportFileName + fileSuffix;
						}
					}
					break;
					case 70:
					case 71:
					case 72:
					{
						// Types 70 to 72 build their path the same way as 8 to 10; only their
						// label sets differ.
						String file = fileTypeNames[selectedFileType];
						int startIndex = file.lastIndexOf(".");
						int endIndxe = file.lastIndexOf(")");
						fileSuffix = file.substring(startIndex, endIndxe);
						exportFilePath = currentDirPath + "/" + exportFileName + fileSuffix;
						String export = CommonUtils.buildFilePath(currentDirPath,exportFileName,fileSuffix.replace(".",""));
						exportFilePath = export;
					}
					break;
					// An exportType with no branch here does nothing; the activity stays open and
					// exportResult is unchanged.
					default:
						return;
				}
				// For these types nothing is written here; the caller receives the built path with
				// success code 0 through finish.
				exportResult = 0;
				finish();
			}

		}
		else if( v.getId() == R.id.btnCancel ) {
			finish();
		} else if( v.getId() == R.id.btnEdit && exportType == 0 ) {
			// Sends the selected format's fields to the format editor, with flag carrying its
			// index; request code 1000 is handled in onActivityResult.
			ExportFormat exportInfo = SurveyExporter2.getInstance().getItem(selectedFileType);
			String strName = exportInfo.name;
			String strType = exportInfo.extension;
			String strDescription = exportInfo.fieldOrder;
			int anlgeFormat = exportInfo.formatOption;
			int separatorType = exportInfo.separatorType;

			Intent newIntent = new Intent();
			newIntent.setClass(this, SurveyPointManagerPageCustomsFileTypeActivity.class);
			Bundle newBundle = new Bundle();
			newBundle.putString("FormatName", strName);
			newBundle.putString("SuffixName", strType);
			newBundle.putString("Description", strDescription);
			newBundle.putInt("AngleFormat", anlgeFormat );
			newBundle.putInt("Separator", separatorType );
			newBundle.putInt("flag", selectedFileType);
			newIntent.putExtras(newBundle);
			startActivityForResult(newIntent, 1000);
			overridePendingTransition(R.anim.push_left_n100_0,
					R.anim.push_left_0_100);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_survey_file_export);
		// initFileTypes must precede initViews, because the views read fileTypeNames, rootPath and
		// currentDirPath.
		initFileTypes();
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only type 0 gets this menu; for other types no options menu items are shown.
		if (exportType == 0) {
			getMenuInflater().inflate(R.menu.template_title_menu_sift, menu);
		}
		return true;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		selectedFileType = position;
		if( exportType == 0 ) {
			// For type 0, only formats at positions 8 and 11 show the edit button; every other
			// position hides it.
			if( selectedFileType == 8 || selectedFileType == 11 ){
				findViewById(R.id.btnEdit).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.btnEdit).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onChoiceSelected(int requestCode, int selectedIndex, ArrayList<String> selectedItem) {
        // 10 is the request code passed to MultipleChoiceDialog from the filter menu item.
        if(requestCode == 10 && filterSelection != selectedIndex ) {
            // The stored index takes effect at the next export through setFilterMode in doExport.
            filterSelection = selectedIndex;
        }
	}

	@Override
	public void onFileSelected(File file) {

	}

	@Override
	public void onDirectoryChanged(File file) {
		// Keeps the export folder in step with the browser, so the path built in onClick uses the
		// folder the user is viewing.
		currentDirPath = file.getPath();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (android.R.id.home == itemId) {
			finish();
		} else if (itemId == R.id.itemSift) {
			// The current filterSelection is preselected; request code 10 routes the answer to
			// onChoiceSelected.
			MultipleChoiceDialog.newInstance(getString(R.string.SurfaceManagerFilterSure)
                    ,filterItems,filterSelection,10).show(getFragmentManager(), "SelectDialog");
		}else if( item.getItemId() == R.id.itemPathWeChat ){
			File file = new File(weChatPath);
			// A missing folder only shows a tip; the browser stays where it was.
			if( !file.exists() ) {
				ShowTipsInfo(getString(R.string.NoExistsPathTips));
				return true;
			}
			fileSelectView.setCurrentDirPath(weChatPath);
		}else if( item.getItemId() == R.id.itemPathQQ ){
			File file = new File(qqPath);
			if( !file.exists() ) {
				ShowTipsInfo(getString(R.string.NoExistsPathTips));
				return true;
			}
			fileSelectView.setCurrentDirPath(qqPath);
		}else if( item.getItemId() == R.id.itemPathApp ){
			// Jumps the browser back to the project root path.
			fileSelectView.setCurrentDirPath(ProjectManager.getInstance().getRootPath());
		}
		return true;
	}
}
