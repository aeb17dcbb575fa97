/*
 * Shows and edits stakeout settings for one of four modes, chosen by the integer "StakeoutMode"
 * extra: 1 point, 2 line, 3 curve and 4 road, going by the title strings and the layout sections
 * each mode shows. onCreate sets the layout, then initStakeoutMode reads the mode, sets the title
 * and calls loadSettings. loadSettings copies the Intent extras into fields and widgets, and shows
 * the panel for that mode. Picks from MultipleChoiceDialog come back through onChoiceSelected
 * under control IDs 0–5 and update those fields. Complete runs saveSettings, which packs the
 * fields into a new Bundle and returns it with RESULT_OK, while a few values go straight into the
 * shared ProjectConfigManager config instead.
 */
package com.garnovex.basic.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.InputDialogCallback;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.customwidget.UISwitch;

import java.util.ArrayList;
import java.util.Locale;

public class UserItemPageRoadDesignStakeoutSetActivity extends CustomActivity implements View.OnClickListener,
		MultipleChoiceListener, InputDialogCallback {

	/**
	 * Static, so it is shared by every instance and nothing in this class changes it; while it is
	 * false, road mode hides the assist-vertical and collect-distance rows, and saveSettings
	 * writes neither UseAssistVertical nor AssistRoadOffset.
	 */
	public static boolean assistVerticalEnabled = false;
	/**
	 * Distances offered in road mode; each is turned into text with String.valueOf, so 1 becomes
	 * "1.0" and 15 becomes "15.0".
	 */
	protected static float[] selectDistances = { 1, 2, 3, 4, 5, 6, 8, 10, 12,
			15 };

	private TextView nearestPointModeText;

	private TextView autoStakeLastPointModeText;

	private ArrayList<String> nearestPointModes;
	private TextView autoStakeLastLineModeText;
	private ArrayList<String> autoStakeLastLineModes;
	/**
	 * Stays -1 when the Intent has no extras, because initStakeoutMode then skips loadSettings.
	 */
	private int stakeoutMode = -1;
	private ArrayList<String> autoStakeLastPointModes;
	/**
	 * Each index points into a list of two labels, and index 1 always matches a true value of the
	 * boolean field it mirrors.
	 */
	private int nearestPointModeIndex;
	private int autoStakeLastPointModeIndex;
	private int autoStakeLastLineModeIndex;
	private boolean useAutoZoom = false;

	boolean useMileageLimit = false;

	private TextView screenZoomModeText;
	private ArrayList<String> screenZoomModes;
	private CheckBox catchScreenPointCheckBox;
	private int screenZoomModeIndex;
	private ArrayList<String> promptMileageOptions; //断面线提示的里程数备选
	private EditText promptMileageEdit;  //断面线提示的里程数编辑框
	boolean mileageIsName = false;

	boolean displayIdentify = false;
	boolean displayPluspeg = false;
	boolean displayRoad = false;
	boolean displayCalculate = false;

	protected EditText lineLengthEdit;
	protected EditText offsetAngleEdit;
	protected EditText startMileageEdit;
	protected EditText endMileageEdit;
	private TextView curveAutoStakeLastPointModeText;


	boolean displayAllPoint = false;
	boolean autoStakeLastPoint = false;
	boolean displayAllLine = false;
	boolean autoStakeLastLine = false;
	boolean displayAllCurve = false;
	boolean displayCurve = false;

	/**
	 * Set only in modes 1 and 2, from the extras or from dialog control 1; in modes 3 and 4 it
	 * keeps its load value of false, yet saveSettings still writes it.
	 */
	boolean isSelectLease = false;
	private ArrayList<String> tipRangeOptions;
	protected EditText tipRangeEdit;
	/**
	 * Set to -1 when the distance is typed in, or to the list position when it is picked from the
	 * list.
	 */
	protected int selectedDistanceIndex = -1;

	// 辅助纵断面设置
	boolean useAssistVertical = false;
	/**
	 * Signed value: zero or below means the left radio button and above zero means right, and only
	 * the magnitude is shown; for example -2.5 selects left and displays "2.5".
	 */
	double assistRoadOffset = 0.00;
	boolean assistOffsetRight = false;

	/**
	 * loadSettings branches on stakeoutMode, so the mode must be read before it runs.
	 */
	private void initStakeoutMode() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {

			// getInt returns 0 when the key is absent, which falls to default: the title is left
			// unchanged and no mode panel is chosen.
			stakeoutMode = bundle.getInt("StakeoutMode");

			switch (stakeoutMode) {
			case 1:
				getActionBar().setTitle(R.string.PointStakeoutSettingTitle);
				break;
			case 2:
				getActionBar().setTitle(R.string.LineStakeoutSettingTitle);
				break;
			case 3:
				getActionBar().setTitle(R.string.CurveStakeoutSettingTitle);
				break;
			case 4:
				getActionBar().setTitle(R.string.RoadDesignStakeoutSetting);
				break;
			default:
				break;
			}
			loadSettings(bundle);
		}
	}

	/**
	 * Needs setContentView and stakeoutMode to be set first, since every branch looks up views and
	 * tests the mode.
	 */
	private void loadSettings(Bundle bundle) {
		boolean isChecked;

		findViewById(R.id.layoutScreenZoomMode).setOnClickListener(this);
		useAutoZoom = bundle.getBoolean("StakeUseAutoZoom");
		screenZoomModes = new ArrayList<String>();
		screenZoomModes.add(getString(R.string.StakeSettingScreenZoomMode1));
		screenZoomModes.add(getString(R.string.StakeSettingScreenZoomMode2));
		// For example, StakeUseAutoZoom true gives index 1, so the second zoom label is shown.
		screenZoomModeIndex = useAutoZoom ? 1 : 0;
		screenZoomModeText = (TextView) findViewById(R.id.tvScreenZoomMode);
		screenZoomModeText.setText(screenZoomModes.get(screenZoomModeIndex));

		// Built before the mode switch because case 1 and case 3 both index into it, and dialog
		// control 2 reads it later.
		autoStakeLastPointModes = new ArrayList<String>();
		autoStakeLastPointModes.add(getString(R.string.StakeSettingStakeLastPointMode1));
		autoStakeLastPointModes.add(getString(R.string.StakeSettingStakeLastPointMode2));



		tipRangeEdit = (EditText) findViewById(R.id.editTextTipRange);
		// Locale.ENGLISH forces a dot as the decimal mark; for example 1.5 becomes "1.50", which
		// equals an entry of tipRangeOptions, so onClick can preselect it with indexOf.
		String tipRange = String.format(Locale.ENGLISH, "%.2f", bundle.getDouble("StakePromptBound"));
		if (tipRangeEdit != null)
			tipRangeEdit.setText(tipRange.isEmpty() ? "" : tipRange);
		tipRangeEdit.setSelection(tipRangeEdit.getText().length());

		View layoutValue0 = findViewById(R.id.layoutValue0);
		// lineLengthEdit and offsetAngleEdit are assigned only in this branch, and case 4 below
		// and saveSettings rely on them.
		if (stakeoutMode == 4) {
			layoutValue0.setVisibility(View.VISIBLE);

			findViewById(R.id.layoutValueOffsetAngle).setVisibility(View.VISIBLE);
			lineLengthEdit = (EditText) findViewById(R.id.editTextLineLength);
			offsetAngleEdit = (EditText) findViewById(R.id.editTextOffsetAngle);
		}else  if ((stakeoutMode == 1 || stakeoutMode == 3 || stakeoutMode == 2)){
			layoutValue0.setVisibility(View.GONE);

			findViewById(R.id.layoutValueOffsetAngle).setVisibility(View.GONE);
		}


		if (stakeoutMode == 4) {
			View view = findViewById(R.id.layoutValue7);
			view.setVisibility(View.VISIBLE);
			view.setBackgroundResource(R.drawable.custom_new_item_single_normal);
		}
		// Modes 1–3 always hide the assist rows; mode 4 decides further down, based on
		// assistVerticalEnabled.
		if (stakeoutMode == 1 || stakeoutMode == 2 || stakeoutMode == 3) {
			findViewById(R.id.layoutAssistVertical).setVisibility(View.GONE);
			findViewById(R.id.layoutCollectDistance).setVisibility(View.GONE);
		}
		// Looked up for every mode because point mode and line mode share this row and its
		// TextView.
		nearestPointModeText = (TextView) findViewById(R.id.tvSelectNearestPointMode);
		switch (stakeoutMode) {
		case 1:
			// The arguments are in the order road, point, line, curve, so only the point panel is
			// shown.
			setModeVisibility(false, true, false, false);

			UISwitch uiSwitch = (UISwitch) findViewById(R.id.switchShowAllPoint);
			if (uiSwitch != null) {
				uiSwitch.setChecked(bundle.getBoolean("DisplayAllPoint"));
			}
			// Read from the bundle on its own, so the field is filled even when the switch view is
			// missing.
			displayAllPoint = bundle.getBoolean("DisplayAllPoint");
			if (uiSwitch != null)
				uiSwitch.setOnChangedListener(new RoadDesignDisplayAllPointListener(this));
			nearestPointModes = new ArrayList<String>();
			nearestPointModes.add(getString(R.string.StakeSettingSelectNearestPointMode1));
			nearestPointModes.add(getString(R.string.StakeSettingSelectNearestPointMode2));

			isSelectLease = bundle.getBoolean("IsSelectLease");
			nearestPointModeIndex = isSelectLease ? 1 : 0;
			nearestPointModeText.setText(nearestPointModes
					.get(nearestPointModeIndex));

			findViewById(R.id.layoutAutoStakeLastPoint).setOnClickListener(this);

			autoStakeLastPoint = bundle.getBoolean("AutoStakeLastPoint");
			autoStakeLastPointModeText = (TextView) findViewById(R.id.tvAutoStakeLastPointMode);
			autoStakeLastPointModeIndex = autoStakeLastPoint ? 1 : 0;
			autoStakeLastPointModeText.setText(autoStakeLastPointModes.get(autoStakeLastPointModeIndex));

			// 捕捉屏幕点 设置
			findViewById(R.id.layoutCatchScreenPoint).setVisibility(View.VISIBLE);
			catchScreenPointCheckBox = (CheckBox) findViewById(R.id.checkBoxCatchScreenPoint);
			// Comes from the shared project config, not the bundle; saveSettings writes the
			// checkbox state back there.
			catchScreenPointCheckBox.setChecked(ProjectConfigManager.getInstance().getConfig().pointStakeConfig.catchScreenPoint);


			break;
		case 2:
			setModeVisibility(false, false, true, false);
			findViewById(R.id.layoutPromptMileage).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutPromptMileage).setOnClickListener(this);
			promptMileageEdit = (EditText) findViewById(R.id.edtPromptMileage);
			// For example, MileageInterval 100 shows as "100.00", which matches option index 1, so
			// the dialog opens on it.
			promptMileageEdit.setText(String.format(Locale.ENGLISH, "%.2f",
					bundle.getDouble("MileageInterval")));
			promptMileageEdit.setSelection(promptMileageEdit.getText().length());
			promptMileageOptions = new ArrayList<String>();
			promptMileageOptions.add("50.00");
			promptMileageOptions.add("100.00");
			promptMileageOptions.add("200.00");
			promptMileageOptions.add("500.00");
			promptMileageOptions.add("1500.00");
			promptMileageOptions.add("2000.00");

			// Relabels the shared nearest-point row so it reads as the line version.
			setControlTxt(R.id.textviewNearest,
					getResources().getString(R.string.StakeSettingSelectNearestLineMode));

			UISwitch showAllLineSwitch = (UISwitch) findViewById(R.id.switchShowAllLine);
			if (showAllLineSwitch != null) {
				showAllLineSwitch.setChecked(bundle.getBoolean("DisplayAllLine"));
			}
			displayAllLine = bundle.getBoolean("DisplayAllLine");
			if (showAllLineSwitch != null)
				showAllLineSwitch.setOnChangedListener(new RoadDesignDisplayAllLineListener(this));

			// The same field as in point mode, filled with line labels, so dialog control 1 serves
			// both modes.
			nearestPointModes = new ArrayList<String>();
			nearestPointModes.add(getString(R.string.StakeSettingSelectNearestLineMode1));
			nearestPointModes.add(getString(R.string.StakeSettingSelectNearestLineMode2));

			isSelectLease = bundle.getBoolean("IsSelectLease");
			nearestPointModeIndex = isSelectLease ? 1 : 0;

			nearestPointModeText.setText(nearestPointModes
					.get(nearestPointModeIndex));

			findViewById(R.id.layoutAutoStakeLastLine).setOnClickListener(this);
			autoStakeLastLineModes = new ArrayList<String>();
			autoStakeLastLineModes.add(getString(R.string.StakeSettingStakeLastLineMode1));
			autoStakeLastLineModes.add(getString(R.string.StakeSettingStakeLastLineMode2));

			autoStakeLastLine = bundle.getBoolean("AutoStakeLastLine");
			autoStakeLastLineModeText = (TextView) findViewById(R.id.tvAutoStakeLastLineMode);
			autoStakeLastLineModeIndex = autoStakeLastLine ? 1 : 0;
			autoStakeLastLineModeText.setText(autoStakeLastLineModes.get(autoStakeLastLineModeIndex));
			break;
		case 3:
			setModeVisibility(false, false, false, true);

			// Reuses the uiSwitch variable declared in case 1; Java allows this because its scope
			// is the whole switch block.
			uiSwitch = (UISwitch) findViewById(R.id.switchShowCenterCurve);
			if (uiSwitch != null) {
				uiSwitch.setChecked(bundle.getBoolean("DisplayCurve"));
			}
			displayCurve = bundle.getBoolean("DisplayCurve");
			if (uiSwitch != null)
				uiSwitch.setOnChangedListener(new RoadDesignDisplayCurveListener(this));

			// The all-curve switch reads the "DisplayAllPoint" key, and saveSettings writes
			// displayAllCurve back under that same key.
			uiSwitch = (UISwitch) findViewById(R.id.switchShowAllCurve);
			if (uiSwitch != null) {
				uiSwitch.setChecked(bundle.getBoolean("DisplayAllPoint"));
			}
			displayAllCurve = bundle.getBoolean("DisplayAllPoint");

			if (uiSwitch != null)
				uiSwitch.setOnChangedListener(new RoadDesignDisplayAllCurveListener(this));

			// Curve mode shares autoStakeLastPoint and its labels with point mode but shows them
			// in its own TextView; onChoiceSelected with control 2 updates whichever of the two
			// TextViews is non-null.
			autoStakeLastPoint = bundle.getBoolean("AutoStakeLastPoint");
			curveAutoStakeLastPointModeText = (TextView) findViewById(R.id.tvAutoStakeLastCurvePointMode);
			autoStakeLastPointModeIndex = autoStakeLastPoint ? 1 : 0;
			curveAutoStakeLastPointModeText.setText(autoStakeLastPointModes.get(autoStakeLastPointModeIndex));

			findViewById(R.id.layoutAutoStakeLastCurvePoint).setOnClickListener(this);

			// Curve and road modes both hide the nearest-selection row.
			findViewById(R.id.layoutSelectNearestPoint).setVisibility(View.GONE);
			break;
		case 4:
			setModeVisibility(true, false, false, false);

			// The field shows twice the stored VerticalLineLength and saveSettings halves it
			// again; for example 5 shows as "10.00" and is saved as 5.
			lineLengthEdit.setText(String.format(Locale.ENGLISH, "%.2f",
					bundle.getDouble("VerticalLineLength") * 2));
			lineLengthEdit.setSelection(lineLengthEdit.getText().length());

			// An angle of 0 is replaced by 90 directly in the shared config during loading, before
			// the user presses Complete.
			if (ProjectConfigManager.getInstance().getConfig().roadStakeConfig.offsetAngle == 0)
				ProjectConfigManager.getInstance().getConfig().roadStakeConfig.offsetAngle = 90.f;
			offsetAngleEdit.setText(String
					.valueOf(ProjectConfigManager.getInstance().getConfig().roadStakeConfig.offsetAngle));

			uiSwitch = (UISwitch) findViewById(R.id.uISwitchShowValue2);
			if (uiSwitch != null) {
				uiSwitch.setChecked(bundle.getBoolean("DisplayRoad"));
			}
			displayRoad = bundle.getBoolean("DisplayRoad");
			if (uiSwitch != null)
				uiSwitch.setOnChangedListener(new RoadDesignDisplayRoadListener(this));

			uiSwitch = (UISwitch) findViewById(R.id.uISwitchShowValue3);
			if (uiSwitch != null) {
				// The key spelling "DisplayIndentify" is the same one saveSettings writes.
				uiSwitch.setChecked(bundle.getBoolean("DisplayIndentify"));
			}
			displayIdentify = bundle.getBoolean("DisplayIndentify");
			if (uiSwitch != null)
				uiSwitch.setOnChangedListener(new RoadDesignDisplayIdentifyListener(this));

			uiSwitch = (UISwitch) findViewById(R.id.uISwitchShowValue4);
			if (uiSwitch != null) {
				uiSwitch.setChecked(bundle.getBoolean("DisplayPluspeg"));
			}
			displayPluspeg = bundle.getBoolean("DisplayPluspeg");
			if (uiSwitch != null)
				uiSwitch.setOnChangedListener(new RoadDesignDisplayPluspegListener(this));

			uiSwitch = (UISwitch) findViewById(R.id.uISwitchShowValue5);
			if (uiSwitch != null) {
				uiSwitch.setChecked(bundle.getBoolean("DisplayCalculate"));
			}
			displayCalculate = bundle.getBoolean("DisplayCalculate");
			if (uiSwitch != null)
				uiSwitch.setOnChangedListener(new RoadDesignDisplayCalculateListener(this));

			findViewById(R.id.layoutMileageIsName).setVisibility(View.VISIBLE);
			uiSwitch = (UISwitch) findViewById(R.id.uISwitchMileageIsName);
			mileageIsName = bundle.getBoolean("MileageIsName");
			if (uiSwitch != null)
				uiSwitch.setChecked(mileageIsName);
			if (uiSwitch != null)
				uiSwitch.setOnChangedListener(new RoadDesignMileageIsNameListener(this));


			View layoutStartMileage = findViewById(R.id.layoutStartMileage);
			View layoutEndMileage = findViewById(R.id.layoutEndMileage);
			// The start and end mileage rows are visible only while this switch is on, and the
			// listener receives both rows.
			uiSwitch = (UISwitch) findViewById(R.id.uISwitchShowValue7);
			if (uiSwitch != null) {
				// Both values come from the same key, and they are read only when the switch view
				// exists.
				isChecked = bundle.getBoolean("UseMileageLimit");
				useMileageLimit = bundle.getBoolean("UseMileageLimit");
				uiSwitch.setChecked(isChecked);
				layoutStartMileage.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				layoutEndMileage.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
			if (uiSwitch != null)
				uiSwitch.setOnChangedListener(new RoadDesignVisibilityListener(this, layoutStartMileage, layoutEndMileage));

			startMileageEdit = (EditText) findViewById(R.id.editTextStartMileage);
			if (startMileageEdit != null)
				startMileageEdit.setText(String.format(Locale.ENGLISH, "%.2f", bundle.getDouble("StartMileage")));
			endMileageEdit = (EditText) findViewById(R.id.editTextEndMileage);
			if (endMileageEdit != null)
				endMileageEdit.setText(String.format(Locale.ENGLISH, "%.2f", bundle.getDouble("EndMileage")));


			// 是否辅助纵断面
			if (assistVerticalEnabled) {
				// Only the road panel with assist enabled reads the offset; otherwise it keeps its
				// default of 0.
				assistRoadOffset = bundle.getDouble("AssistRoadOffset");

				final UISwitch assistVerticalSwitch = (UISwitch) findViewById(R.id.uISwitchAssistVertical);
				useAssistVertical = bundle.getBoolean("UseAssistVertical");
				assistVerticalSwitch.setChecked(useAssistVertical);
				findViewById(R.id.layoutCollectDistance).setVisibility(
						useAssistVertical ? View.VISIBLE : View.GONE);
				assistVerticalSwitch
						.setOnChangedListener(new RoadDesignCollectDistanceListener(this));

				RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.radioGroupSelectDirect);
				if (assistRoadOffset <= 0) {
					assistOffsetRight = false;
					radioGroup.check(R.id.radioleft);
				} else {
					assistOffsetRight = true;
					radioGroup.check(R.id.radioright);
				}
				radioGroup.setOnCheckedChangeListener(new RoadDesignSideChangeListener(this));
				// Shows the magnitude with one decimal; saveSettings puts the sign back from
				// assistOffsetRight.
				setControlTxt(R.id.textViewCollectDistance,
						String.format(Locale.ENGLISH, "%.1f",
								Math.abs(assistRoadOffset)));

				// 添加可选调的距离
				ArrayList<String> distances = new ArrayList<String>();
				distances.clear();

				for (int i = 0; i < selectDistances.length; i++)
					distances.add(String.valueOf(selectDistances[i]));

				// Results come back through onInputChoice or onInputConfirmed with which == 1, and
				// both write into textViewCollectDistance.
				View selectDist = findViewById(R.id.layoutSelectDistance);
				selectDist.setOnClickListener(
						new RoadDesignDistanceInputClickListener(this, distances));

			} else {
				findViewById(R.id.layoutAssistVertical).setVisibility(View.GONE);
				findViewById(R.id.layoutCollectDistance).setVisibility(View.GONE);
			}

			findViewById(R.id.layoutSelectNearestPoint).setVisibility(View.GONE);

			break;
		default:
			break;
		}



		// These listeners are wired for every mode, after the switch has run.
		findViewById(R.id.btComplete).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);

		findViewById(R.id.layoutValue1).setOnClickListener(this);
		// Wired even in modes 3 and 4, where the row is GONE and cannot be clicked.
		findViewById(R.id.layoutSelectNearestPoint).setOnClickListener(this);
		// Used by dialog control 0; the strings match the "%.2f" form of the tip range field.
		tipRangeOptions = new ArrayList<String>();
		tipRangeOptions.add("1.00");
		tipRangeOptions.add("1.50");
		tipRangeOptions.add("2.00");
		tipRangeOptions.add("3.00");
		tipRangeOptions.add("5.00");
		tipRangeOptions.add("10.00");
	}

	/**
	 * Each call from loadSettings passes exactly one true flag, so exactly one mode panel is
	 * shown.
	 */
	private void setModeVisibility(boolean isRoad, boolean isPoint,
			boolean isLine, boolean isCurve) {
		View layoutRoadMain = findViewById(R.id.layoutRoadMain);
		View layoutStakeoutPoint = findViewById(R.id.layoutStakeoutPoint);
		View layoutStakeoutLine = findViewById(R.id.layoutStakeoutLine);
		View layoutStakeoutCurve = findViewById(R.id.layoutStakeoutCurve);

		layoutRoadMain.setVisibility(isRoad ? View.VISIBLE : View.GONE);
		layoutStakeoutPoint.setVisibility(isPoint ? View.VISIBLE : View.GONE);
		layoutStakeoutLine.setVisibility(isLine ? View.VISIBLE : View.GONE);
		layoutStakeoutCurve.setVisibility(isCurve ? View.VISIBLE : View.GONE);
	}

	/**
	 * Starts from an empty Bundle and writes only the keys of the current mode plus the shared
	 * keys at the end, so the caller receives nothing for the other modes.
	 */
	private void saveSettings() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		switch (stakeoutMode) {
		case 1:
			bundle.putBoolean("DisplayAllPoint", displayAllPoint);
			bundle.putBoolean("AutoStakeLastPoint", autoStakeLastPoint);

			// The catch-screen-point choice goes into the project config, not into the result
			// bundle.
			if (catchScreenPointCheckBox != null) {
				ProjectConfigManager.getInstance().getConfig().pointStakeConfig.catchScreenPoint = catchScreenPointCheckBox.isChecked();
			}
			break;
		case 2:
			bundle.putBoolean("DisplayAllLine", displayAllLine);
			bundle.putDouble("MileageInterval", StringToDouble(promptMileageEdit.getText().toString()));
			bundle.putBoolean("AutoStakeLastLine", autoStakeLastLine);
			break;
		case 3:
			bundle.putBoolean("AutoStakeLastPoint", autoStakeLastPoint);
			bundle.putBoolean("DisplayCurve", displayCurve);
			bundle.putBoolean("DisplayAllPoint", displayAllCurve);
			break;
		case 4:
			// Halving undoes the doubling done in loadSettings.
			bundle.putDouble("VerticalLineLength", StringToDouble(
					lineLengthEdit.getText().toString()) / 2);
			bundle.putBoolean("DisplayRoad", displayRoad);
			bundle.putBoolean("DisplayIndentify", displayIdentify);
			bundle.putBoolean("DisplayPluspeg", displayPluspeg);
			bundle.putBoolean("DisplayCalculate", displayCalculate);

			bundle.putBoolean("UseMileageLimit", useMileageLimit);
			bundle.putBoolean("MileageIsName", mileageIsName);
			bundle.putDouble("StartMileage", StringToDouble(startMileageEdit
					.getText().toString()));
			bundle.putDouble("EndMileage", StringToDouble(endMileageEdit.getText().toString()));

			// Only values above 360 are reduced, so 450 becomes 90, while 360 and negative angles
			// stay unchanged.
			double dOffIncl = StringToDouble(offsetAngleEdit.getText().toString());
			if (dOffIncl > 360)
				dOffIncl %= 360;
			ProjectConfigManager.getInstance().getConfig().roadStakeConfig.offsetAngle = dOffIncl;

			// 辅助纵断面开关
			if (assistVerticalEnabled) {
				double collectDistance;
				// Reads the displayed magnitude and applies the side; for example "2.5" with left
				// selected is saved as -2.5.
				collectDistance = StringToDouble(((TextView) findViewById(R.id.textViewCollectDistance))
						.getText().toString().trim());
				collectDistance = assistOffsetRight ? collectDistance
						: -collectDistance;

				bundle.putBoolean("UseAssistVertical", useAssistVertical);
				bundle.putDouble("AssistRoadOffset", collectDistance);
			}
			break;
		default:
			break;
		}

		// Written for every mode, together with the mode, tip range and zoom flag below.
		bundle.putBoolean("IsSelectLease", isSelectLease);


		bundle.putInt("StakeoutMode", stakeoutMode);
		bundle.putDouble("StakePromptBound", StringToDouble(tipRangeEdit.getText().toString()));
		bundle.putBoolean("StakeUseAutoZoom", useAutoZoom);

		intent.putExtras(bundle);
		// RESULT_OK is set only here; Cancel finishes without setting a result.
		this.setResult(RESULT_OK, intent);
		overridePendingTransition(R.anim.push_left_n100_0,
				R.anim.push_left_0_100);
		finish();
	}

	@Override
	public void onInputConfirmed(int which, String result) {
		if (which == 1) {
			this.selectedDistanceIndex = -1;
			setControlTxt(R.id.textViewCollectDistance, result);
		}
	}

	@Override
	public void onChoiceSelected(int controlID, int selectedIndex, ArrayList<String> selectedValues) {
		if (controlID == 0) {
			tipRangeEdit.setText(tipRangeOptions.get(selectedIndex));
		} else if (controlID == 1) {
			nearestPointModeIndex = selectedIndex;
			nearestPointModeText.setText(nearestPointModes
					.get(nearestPointModeIndex));
			// Index 1 is the enabled option, as at load time.
			isSelectLease = selectedIndex == 1;
		} else if (controlID == 2) {
			// Control 2 is shared by point mode and curve mode, so both TextViews are updated when
			// present.
			autoStakeLastPointModeIndex = selectedIndex;
			if (autoStakeLastPointModeText != null)
				autoStakeLastPointModeText.setText(autoStakeLastPointModes.get(autoStakeLastPointModeIndex));
			if (curveAutoStakeLastPointModeText != null)
				curveAutoStakeLastPointModeText.setText(autoStakeLastPointModes.get(autoStakeLastPointModeIndex));
			autoStakeLastPoint = selectedIndex == 1;
		} else if (controlID == 3) {
			autoStakeLastLineModeIndex = selectedIndex;
			autoStakeLastLineModeText.setText(autoStakeLastLineModes.get(autoStakeLastLineModeIndex));
			autoStakeLastLine = selectedIndex == 1;
		} else if (controlID == 4) {
			screenZoomModeIndex = selectedIndex;
			screenZoomModeText.setText(screenZoomModes.get(screenZoomModeIndex));
			useAutoZoom = selectedIndex == 1;
		} else if (controlID == 5) {
			promptMileageEdit.setText(promptMileageOptions.get(selectedIndex));
		}
	}

	@Override
	public void onInputChoice(int which, int choice, ArrayList<String> result) {
		if (which == 1) {
			this.selectedDistanceIndex = choice;
			setControlTxt(R.id.textViewCollectDistance, result.get(choice));
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.layoutValue1) {
			// indexOf returns -1 when the typed text is not an option, for example "1.20", and
			// that value is passed as the preselection.
			MultipleChoiceDialog.newInstance(getString(R.string.RoadDesignStakeoutTipRange),
					tipRangeOptions, tipRangeOptions.indexOf(tipRangeEdit.getText().toString()),
					0).show(getFragmentManager(), "SelectDialog");
		} else if (view.getId() == R.id.layoutSelectNearestPoint) {
			MultipleChoiceDialog.newInstance("", nearestPointModes,
					nearestPointModeIndex, 1)
					.show(getFragmentManager(), "SelectDialog");
		}else if (view.getId() == R.id.layoutAutoStakeLastPoint) {
			MultipleChoiceDialog.newInstance("", autoStakeLastPointModes,
					autoStakeLastPointModeIndex, 2)
					.show(getFragmentManager(), "SelectDialog");
		} else if (view.getId() == R.id.layoutAutoStakeLastLine) {
			MultipleChoiceDialog.newInstance("", autoStakeLastLineModes,
					autoStakeLastLineModeIndex, 3)
					.show(getFragmentManager(), "SelectDialog");
		} else if (view.getId() == R.id.layoutAutoStakeLastCurvePoint) {
			// The curve row reuses control 2 and the point label list.
			MultipleChoiceDialog.newInstance("", autoStakeLastPointModes,
					autoStakeLastPointModeIndex, 2)
					.show(getFragmentManager(), "SelectDialog");
		} else if (view.getId() == R.id.layoutScreenZoomMode) {
			MultipleChoiceDialog.newInstance("", screenZoomModes,
					screenZoomModeIndex, 4).show(getFragmentManager(),
					"SelectDialog");
		} else if (view.getId() == R.id.layoutPromptMileage) {
			MultipleChoiceDialog.newInstance(
					getString(R.string.LineStakeoutSettingmMileage),
					promptMileageOptions,
					promptMileageOptions.indexOf(promptMileageEdit.getText().toString()),
					5).show(getFragmentManager(),
					"SelectDialog");
		} else if (view.getId() == R.id.btComplete) {
			saveSettings();
		} else if (view.getId() == R.id.btnCancel) {
			// Closes without a result, so no changes to the fields are returned; values written
			// earlier to the shared config (such as the offset angle default) stay.
			finish();
		}


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_setting_road_design_statkeout_settingt);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		initStakeoutMode();
	}
}
