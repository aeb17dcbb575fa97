/*
 * A settings screen that edits the survey options held by ProjectConfigManager for point or auto
 * measurement, chosen by the "MeasureMode" extra. onCreate sets the mode, then bindViews shows the
 * matching layout and fetches the widgets, setClickListeners wires them, and fillFromSettings
 * loads the stored values; the views must be bound before the other two run. Dialog callbacks
 * update the interval text and save-tips choice. The Sure button runs saveSettings, which checks
 * the smoothing count and writes everything back before closing, while Cancel closes with nothing
 * written.
 */
package com.garnovex.egstar.measure;

import android.os.Bundle;
import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.InputDialogCallback;
import com.garnovex.customwidget.InputDialogFragment;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.R;
import com.garnovex.config2.LogFileWriter;
import com.garnovex.config2.ProjectConfigManager;

import java.util.ArrayList;

public class SurveyOptionActivity extends CustomActivity implements View.OnClickListener, MultipleChoiceListener, InputDialogCallback {
	
	private RadioGroup saveTypeGroup;
	private RadioGroup saveModeGroup;
	
	private RadioButton saveTypeRadio1;
	private RadioButton saveTypeRadio2;
	private RadioButton saveTypeRadio3;
	private RadioButton saveTypeRadio4;
	private RadioButton saveTypeRadio5;

	private EditText smoothTimesEdit;
	private Button sureButton;
	private Button cancelButton;

	private View savePointTipsLayout;
	private TextView savePointTipsText;
    private ArrayList<String> savePointTipsItems;
	
    /**
     * Position of the checked child in each radio group, the same index form that fillFromSettings
     * reads back.
     */
    private int saveTypeIndex;
    private int saveModeIndex;
	private int smoothTimes;
    private boolean savePointTipsEnabled;
    private int savePointTipsIndex;
    
	// 显示测量时间间隔
	private TextView timeIntervalText;
	private LinearLayout timeIntervalLayout;
	private LinearLayout ppkOptionLayout;
	/**
	 * Stays 0 when the extra matches neither mode; then neither layout is toggled and the interval
	 * and PPK options are not saved.
	 */
	int measureMode = 0; // 1 点测量 2 自动测量
	/**
	 * Fixed interval choices in seconds, filled only in point mode.
	 */
	private ArrayList<String> timeIntervalItems = new ArrayList<>();
	private int timeIntervalIndex = 0;
	/**
	 * Mirrors the PPK switch; it reaches the config only in saveSettings and only in point mode.
	 */
	private boolean usePpk = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey_option);
		
		Bundle extras=getIntent().getExtras();
		// compareTo returning 0 means the strings match exactly.
		if (extras.getString("MeasureMode").compareTo("SurveyPoint") == 0) {
			getActionBar().setTitle(getString(R.string.SurveyPointOption));
			measureMode = 1;
		}
		else if (extras.getString("MeasureMode").compareTo("SurveyAuto") == 0) {
			getActionBar().setTitle(getString(R.string.SurveyAutoOption));
			measureMode = 2;
		}

		bindViews();
        setClickListeners();
		fillFromSettings();
	}

	private void bindViews() {
		View measurePointLayout = findViewById(R.id.layoutSurveyPointOption);
		View measureAutoLayout = findViewById(R.id.layoutSurveyAutoOption);
		switch (measureMode) {
			case 1:{
				measurePointLayout.setVisibility(View.VISIBLE);
				measureAutoLayout.setVisibility(View.GONE);
				// 设置标题值
				String textTitle = getString(R.string.setting_item_collect_condition_time_interval);
				// The seconds unit is appended to the interval title.
				textTitle += "(s)";
				((TextView) findViewById(R.id.textViewTimeIntervalTitle)).setText(textTitle);
				// 赋值
				ppkOptionLayout = findViewById(R.id.layoutShowPPK);
				ppkOptionLayout.setVisibility(View.VISIBLE);
				timeIntervalLayout = findViewById(R.id.layoutShowTimeInterval);
				timeIntervalText = this.findViewById(R.id.textViewTimeInterval);
				timeIntervalText.setText(String.valueOf(ProjectConfigManager.getInstance().getConfig().getSurveyOption().getTimeInterval()));
				timeIntervalLayout.setOnClickListener(this);
				timeIntervalItems.clear();
				timeIntervalItems.add("5");
				timeIntervalItems.add("10");
				timeIntervalItems.add("20");
				timeIntervalItems.add("30");
				timeIntervalItems.add("60");
				// indexOf gives -1 when the stored interval is not one of the five choices; a
				// stored 15, for example, yields -1.
				timeIntervalIndex = timeIntervalItems.indexOf(String.valueOf(ProjectConfigManager.getInstance().getConfig().getSurveyOption().getTimeInterval()));
				usePpk = ProjectConfigManager.getInstance().getConfig().getSurveyOption().isUsePpk();
				// The interval row shows only while PPK is on, and the PPK row's background
				// switches between a group-top and a single-item drawable so the two rows look
				// joined.
				timeIntervalLayout.setVisibility(usePpk ? View.VISIBLE : View.GONE);
				ppkOptionLayout.setBackgroundResource(usePpk? R.drawable.custom_new_item_top : R.drawable.custom_new_item_single);
				if (null != timeIntervalText) {
					timeIntervalText.setText(String.valueOf(ProjectConfigManager.getInstance().getConfig().getSurveyOption().getTimeInterval()));
				}
				UISwitch uiSwitch = findViewById(R.id.switchIsUsePPK);
				if (null != uiSwitch) {
					uiSwitch.setChecked(usePpk);
					uiSwitch.setOnChangedListener(new ToggleCallback() {
						@Override
						public void onToggled(boolean checked) {
							timeIntervalLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
							ppkOptionLayout.setBackgroundResource(checked ? R.drawable.custom_new_item_top : R.drawable.custom_new_item_single);
							usePpk = checked;
							if (checked) {
								// Turning PPK on opens a log file in the project directory named
								// after the project with a ".ppk" extension.
								String ppkfile = ProjectManager.getInstance().getProjectDir() + "/" +
										ProjectManager.getInstance().getProjectName() + ".ppk";
								LogFileWriter.getInstance().open(ppkfile);
							}
						}
					});
				}
			}
			break;
			case 2: {
				measurePointLayout.setVisibility(View.GONE);
				measureAutoLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
		
		// These views are bound in every mode, after the mode-specific part.
		saveTypeGroup = findViewById(R.id.radioGroupSaveType);
		saveTypeRadio1 = findViewById(R.id.radioBtn1);
		saveTypeRadio2 = findViewById(R.id.radioBtn2);
		saveTypeRadio3 = findViewById(R.id.radioBtn3);
		saveModeGroup = findViewById(R.id.radioGroupSaveMode);
		saveTypeRadio4 = findViewById(R.id.radioBtn4);
		saveTypeRadio5 = findViewById(R.id.radioBtn5);
		smoothTimesEdit = findViewById(R.id.edtSmoothTimes);
		sureButton = findViewById(R.id.btnSure);
		cancelButton = findViewById(R.id.btnCancel);
		savePointTipsLayout = findViewById(R.id.layoutSavePointTips);
		savePointTipsText = findViewById(R.id.tvSavePointTips);
	}

    private void setClickListeners() {
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        savePointTipsLayout.setOnClickListener(this);
    }
    
    private void fillFromSettings() {
		((RadioButton)(saveTypeGroup.getChildAt(ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSaveType()))).setChecked(true);
		((RadioButton)(saveModeGroup.getChildAt(ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSaveMode()))).setChecked(true);
		smoothTimesEdit.setText(String.valueOf(ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes()));

        savePointTipsItems = new ArrayList<String>();
        savePointTipsItems.add(getString(R.string.SurveyOptionSavePointTipsShow));
        savePointTipsItems.add(getString(R.string.SurveyOptionSavePointTipsHide));
        savePointTipsEnabled = ProjectConfigManager.getInstance().getConfig().getSurveyOption().isShowSavePointTips();
        // Index 0 means show and 1 means hide, matching the list order above.
        savePointTipsIndex = savePointTipsEnabled ? 0 : 1;
        savePointTipsText.setText(savePointTipsItems.get(savePointTipsIndex));
    }
    
	private void saveSettings() {
		// Each child's ID is compared with the checked ID; if nothing is checked, saveTypeIndex
		// keeps its previous value, which starts at 0.
		for (int i = 0; i < saveTypeGroup.getChildCount(); ++i) {
			if (saveTypeGroup.getCheckedRadioButtonId() == saveTypeGroup.getChildAt(i).getId()) {
				saveTypeIndex = i;
			}
		}

		String smoothTimesStr = smoothTimesEdit.getText().toString();
		// An empty field falls back to 3 smoothing readings.
		if (TextUtils.isEmpty(smoothTimesStr)) {
			smoothTimes = 3;
		}
		else {
			smoothTimes = Integer.valueOf(smoothTimesStr);
			// Allowed range is 1 to 3600; a value outside it shows a tip and returns before
			// anything is written, leaving the screen open.
			if (smoothTimes < 1 || smoothTimes > 3600) {
				ShowTipsInfo(getString(R.string.SmoothCollectTimesInputTips));
				return;
			}
		}

		for (int i = 0; i < saveModeGroup.getChildCount(); ++i) {
			if (saveModeGroup.getCheckedRadioButtonId() == saveModeGroup.getChildAt(i).getId()) {
				saveModeIndex = i;
			}
		}
		
		// Smoothing, save-tips, save type and save mode are written in every mode.
		ProjectConfigManager.getInstance().getConfig().getSurveyOption().setSmoothTimes(smoothTimes);
        ProjectConfigManager.getInstance().getConfig().getSurveyOption().setShowSavePointTips(savePointTipsEnabled);
		ProjectConfigManager.getInstance().getConfig().getSurveyOption().setSaveType(saveTypeIndex);
		ProjectConfigManager.getInstance().getConfig().getSurveyOption().setSaveMode(saveModeIndex);
		if (measureMode == 1) {
			String timeIntervalStr = timeIntervalText.getText().toString().trim();
			if (!timeIntervalStr.isEmpty()) {
				// The interval is taken from the displayed text rather than the list index, so a
				// value typed into the dialog is saved as well.
				ProjectConfigManager.getInstance().getConfig().getSurveyOption().setTimeInterval(Integer.parseInt(timeIntervalStr));
			}
			ProjectConfigManager.getInstance().getConfig().getSurveyOption().setUsePpk(usePpk);
		}
		finish();
	}

	// 时间间隔选择回调
	@Override
	public void onInputChoice(int dialogId, int itemid, ArrayList<String> mDatas) {
		// Dialog ID 10 is the interval dialog opened in onClick.
		if (dialogId == 10) {
			timeIntervalIndex = itemid;
			String timeInterval = mDatas.get(itemid);
			if (null != timeIntervalText) {
				if (timeInterval.isEmpty()) {
					timeInterval = "";
				}
				timeIntervalText.setText(timeInterval);
			}
		}
	}

	@Override
	public void onInputConfirmed(int dialogId, String resultString) {
		if (dialogId == 10) {
			// Typed values longer than three characters are ignored: "120" is accepted, but "3600"
			// is dropped.
			if (resultString.length() > 3) {
				return;
			}
			if (null != timeIntervalText) {
				if (resultString.isEmpty()) {
					resultString = "";
				}
				timeIntervalText.setText(resultString);
			}
		}
	}

	@Override
	public void onChoiceSelected(int dialogId, int itemid, ArrayList<String> mDatas) {
		// Dialog ID 1 is the save-tips dialog opened in onClick.
		if (dialogId == 1) {
			savePointTipsText.setText(savePointTipsItems.get(itemid));
	        savePointTipsIndex = itemid;
	        // Choosing index 0 turns the tips on and choosing 1 turns them off.
	        savePointTipsEnabled = (0 == savePointTipsIndex) ? true : false;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnSure) {
            saveSettings();
		} else if (id == R.id.btnCancel) {
            finish();
		} else if (id == R.id.layoutSavePointTips) {
            // The last argument, 1, is the dialog ID that onChoiceSelected checks.
            MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(getString(R.string.SurveyOptionSavePointTips), savePointTipsItems, savePointTipsIndex, 1);
            dialog.show(getFragmentManager(), "CustomSelectTemplateDialog");
        } else if (v.getId() == R.id.layoutShowTimeInterval) {
			// The interval dialog is given ID 10, which both input callbacks check, and starts at
			// the current index.
			InputDialogFragment inputDialog = InputDialogFragment.newInstance(getString(R.string.setting_item_collect_condition_time_interval),
					timeIntervalItems, timeIntervalIndex,
					10, 2);
			inputDialog.show(getFragmentManager(), "InputDialog");
		}
	}

}
