/*
 * Screen that exports a project's points as plane coordinates to a .dat file. The user picks a
 * project (request code 1), either a custom .cot parameter file (request code 100) or the
 * project's default transform parameters, and which of four result kinds to include, then enters a
 * file name. onActivityResult and onCheckedChanged store these choices in fields. exportResult
 * checks them in order, loads parameters into the shared ProjectCoordTransform instance, copies
 * its valid seven-parameter, four-parameter and height-fitting values onto the project's
 * CCoordTransform and calls SurveyExporter2.
 */
package com.garnovex.egstar.tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnovex.basic.project.SurveyFileImportActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.config2.ProjectCoordTransform;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.TransformParameterCalculator;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.project.SelectApplyProjectListActivity;
import com.garnovex.egstar.R;
import com.garnovex.export.SurveyExporter2;

import java.io.File;

public class ExportPlaneCoordinateResultFileActivity extends CustomActivity implements OnClickListener, OnCheckedChangeListener {

	private View projectSelectLayout;
	private View parameterFileLayout;
	private RadioButton customFileRadio;
	private RadioButton defaultConfigRadio;
	private Button cancelButton;
	private Button sureButton;

	private CheckBox singleResultCheckBox;
	private CheckBox differentialResultCheckBox;
	private CheckBox floatResultCheckBox;
	private CheckBox fixedResultCheckBox;

	private TextView projectNameText;
	private EditText resultFileNameEdit;
	private TextView parameterFileNameText;
	private TextView resultFilePathText;

	/**
	 * Empty means no project chosen yet; exportResult refuses to run until onActivityResult fills
	 * it.
	 */
	private String selectedProjectName = "";
	/**
	 * Starts false, so the custom-file path applies until the default-config radio is checked.
	 */
	private boolean useDefaultConfig = false;
	/**
	 * Indexes 0-3 follow the single, differential, float and fixed result boxes. All start true in loadDefaults.
	 */
	private boolean[] selectedResults = new boolean[4];
	/**
	 * Set in loadDefaults to the ProjectCoordTransform instance and reloaded by every export
	 * attempt that passes the first three checks.
	 */
	TransformParameterCalculator transformer = null;

	/**
	 * Becomes true only when the file picker returns a path ending in ".cot".
	 */
	private boolean cotFileSelected = false;
	private String parameterFilePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_export_plane_coordinate_result_file);

		this.getActionBar().setTitle(getString(R.string.PopupMenuItemDataPostProcessing));

		// Views must be found before listeners are bound to them, and loadDefaults writes into
		// resultFilePathText, so this order is required.
		findViews();
		bindListeners();
		loadDefaults();
	}

	// 控件加载初始化
	private void findViews() {
		projectNameText = (TextView) findViewById(R.id.tvProjectName);
		resultFileNameEdit = (EditText) findViewById(R.id.edtResultFileName);
		parameterFileNameText = (TextView) findViewById(R.id.tvParameterFileName);
		resultFilePathText = (TextView) findViewById(R.id.tvResultFilePath);
		customFileRadio = (RadioButton) findViewById(R.id.radioBtn1);
		defaultConfigRadio = (RadioButton) findViewById(R.id.radioBtn2);
		singleResultCheckBox = (CheckBox) findViewById(R.id.checkBox1);
		differentialResultCheckBox = (CheckBox) findViewById(R.id.checkBox2);
		floatResultCheckBox = (CheckBox) findViewById(R.id.checkBox3);
		fixedResultCheckBox = (CheckBox) findViewById(R.id.checkBox4);
		projectSelectLayout = (View) findViewById(R.id.layoutSelectProject);
		parameterFileLayout = (View) findViewById(R.id.layoutSelectParameterFile);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		sureButton = (Button) findViewById(R.id.btnSure);
	}

	// 绑定监听
	private void bindListeners() {
		projectSelectLayout.setOnClickListener(this);
		parameterFileLayout.setOnClickListener(this);
		customFileRadio.setOnCheckedChangeListener(this);
		defaultConfigRadio.setOnCheckedChangeListener(this);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);

		singleResultCheckBox.setOnCheckedChangeListener(this);
		differentialResultCheckBox.setOnCheckedChangeListener(this);
		floatResultCheckBox.setOnCheckedChangeListener(this);
		fixedResultCheckBox.setOnCheckedChangeListener(this);

	}

	// 加载默认值
	private void loadDefaults() {
		transformer = ProjectCoordTransform.getInstance();
		selectedResults[0] = true;
		selectedResults[1] = true;
		selectedResults[2] = true;
		selectedResults[3] = true;
		// Strips the external storage root from the export path for display; for example root
		// /sdcard and export path /sdcard/A/Export show /A/Export.
		String string = ProjectManager.getInstance().getExportPath().replace(Environment.getExternalStorageDirectory().getPath(),"")  ;
		resultFilePathText.setText(getString(R.string.ExportPlaneCoordinateResultFilePath)+string);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// The two radios uncheck each other by hand here. That uncheck fires this method again
		// with isChecked false, which falls into the else branch and matches no checkbox, so it
		// changes nothing.
		if (isChecked && buttonView == customFileRadio) {
			// Only the custom choice leaves the parameter-file row clickable; the default choice
			// turns it off.
			parameterFileLayout.setClickable(true);
			defaultConfigRadio.setChecked(false);
			useDefaultConfig = false;

		} else if (isChecked && buttonView == defaultConfigRadio) {
			parameterFileLayout.setClickable(false);
			customFileRadio.setChecked(false);
			useDefaultConfig = true;
		} else {

			
			if (singleResultCheckBox == buttonView) {
				selectedResults[0] = isChecked;
			}
			
			if (differentialResultCheckBox == buttonView) {
				selectedResults[1] = isChecked;
			}
			
			if (floatResultCheckBox == buttonView) {
				selectedResults[2] = isChecked;
			}
			
			if (fixedResultCheckBox == buttonView) {
				selectedResults[3] = isChecked;
			}
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// Request codes 1 and 100 here must match the ones handled in onActivityResult.
		switch (v.getId()) {
		case R.id.layoutSelectProject:
			Intent selectIntent = new Intent(this, SelectApplyProjectListActivity.class);
			startActivityForResult(selectIntent, 1);
			overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
			break;
		case R.id.layoutSelectParameterFile:
			openParameterFileChooser();
			break;
		case R.id.btnCancel:
			finish();
			break;
		case R.id.btnSure:
			exportResult();
			break;
		default:
			break;
		}
	}
	
	// 导出结果
	private void exportResult()
	{
		// Checks run in this order: file name, project, parameter source, parameter loading, then
		// at least one result kind; the first failure shows a tip and stops.
		String fileNameString = resultFileNameEdit.getText().toString().trim();
		if (fileNameString.isEmpty())
		{
			ShowTipsInfo(getString(R.string.PleseInputPara));
			return;
		}
		
		if (selectedProjectName.isEmpty())
		{
			ShowTipsInfo(getString(R.string.PleaseSelectProject));
			return;
		}
	    
		if (useDefaultConfig==false&&cotFileSelected==false)
		{
			ShowTipsInfo(getString(R.string.PleaseSelectCotFile));
			return;
		}

		CCoordTransform cCoordTransform = ProjectManager.getInstance().getCoordTransform();
		if (useDefaultConfig)
		{
			// The default branch clears the transformer and loads TransformPar.ini from the
			// project config directory; its point count and calculation result are not checked.
			transformer.removeAll();
			String path = ProjectManager.getInstance().getProjectConfigPath();
			transformer.loadFromFile(path+"/TransformPar.ini");
		}
		else
		{
			// The custom branch loads the picked .cot file. It must yield points and a successful
			// calculation.
			transformer.loadFromFile(parameterFilePath);
			// A .cot file that yields no points, or whose parameters cannot be calculated, stops
			// the export with a tip.
			if (transformer.getSize() == 0)
			{
				ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
				return;
			}

			if (!transformer.calculateParameter())
			{
				ShowTipsInfo(getString(R.string.CustomCaculateFaile));
				return;
			}
		}
	    
		// This check runs after the parameters are loaded, so the transformer has already been
		// reloaded even when the export is refused here.
		if (!selectedResults[0] && !selectedResults[1] && !selectedResults[2] && !selectedResults[3])
		{
			ShowTipsInfo(getString(R.string.ExportPlaneCoordinateResultFileTips1));
			return;
		}

		// Only parts marked valid are copied, so any invalid part leaves the current setting on
		// cCoordTransform.
		CoordinateSystemParameter coordinateSystemPar = transformer.getCalculateCoordinateSystem();

		if (coordinateSystemPar.getSevenPar().isValid())
			cCoordTransform.setSevenPar(coordinateSystemPar.getSevenPar());

		if (coordinateSystemPar.getFourPar().isValid())
			cCoordTransform.setFourPar(coordinateSystemPar.getFourPar()); // 激活四参数

		if (coordinateSystemPar.getHFitPar().isValid())
			cCoordTransform.setHeightFittingPar(coordinateSystemPar.getHFitPar()); // 设置垂直拟合

		// The name gets ".dat" appended; for example "pts" becomes the export path plus
		// "/pts.dat". A successful export shows that full path as a tip, and a failed one shows
		// nothing.
		String filePathName = ProjectManager.getInstance().getExportPath() + "/" + fileNameString+".dat";
	    if (SurveyExporter2.getInstance().exportPoints(selectedProjectName,filePathName,selectedResults,cCoordTransform))
	    	ShowTipsInfo(filePathName);
	}
	
	private void openParameterFileChooser() {
		Intent filePickerIntent = new Intent(this, SurveyFileImportActivity.class);
		// Passes StakeType 2 to the picker; result code 100 returns the chosen path in
		// "filePathName".
		filePickerIntent.putExtra("StakeType", 2);
		startActivityForResult(filePickerIntent, 100);
		overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The project name is written both to the label and to the field that exportResult checks.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			projectNameText.setText(data.getStringExtra("ProjectName"));
			selectedProjectName = data.getStringExtra("ProjectName");
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			String parameterFileNameExtra = data.getStringExtra("filePathName");
			// The match is case-sensitive, so ".COT" is rejected. Any rejected or null path leaves
			// the previous selection and cotFileSelected unchanged.
			if (parameterFileNameExtra != null && parameterFileNameExtra.endsWith(".cot")) {
				cotFileSelected = true;
				parameterFilePath = parameterFileNameExtra;
				File file = new File(parameterFileNameExtra);
				parameterFileNameText.setText(file.getName());
				cotFileSelected = true;
			}
		}
	}
}
