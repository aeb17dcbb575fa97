/*
 * Edits the specified point in the line survey config: an on/off switch plus a name and north,
 * east and height values. Coordinates can be typed in or filled from a three-option dialog
 * offering the current position, the point library (request 10) or the surface manager (request
 * 1000). Results from those screens are written into the text boxes. Complete copies the switch
 * and the boxes into the config and finishes without calling saveConfig. The parent screen reads
 * the flag back when its request 16 returns.
 */
package com.garnovex.epstar.epline;

import android.content.Intent;
import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.egstar.R;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.LineSurveyConfig;

import java.util.ArrayList;
import java.util.Locale;

public class EPLineSurveySettingSpecifiedPointActivity extends CustomActivity
		implements android.view.View.OnClickListener,
        MultipleChoiceListener {

	/**
	 * Helper that shows the external point dialog, reads the current position and launches the
	 * point library. onCreate creates it with this activity.
	 */
	private PointDataSelector pointPicker = null;
	/**
	 * Working value of the switch, written to settings only when Complete is pressed.
	 */
	private boolean useSpecifiedPoint = false;
	private LineSurveyConfig settings;

	/**
	 * Loads the stored name and coordinates into the four text boxes, then sets the switch and the
	 * visibility of the coordinate section from the stored flag.
	 */
	private void initViews() {
		findViewById(R.id.externalobtain).setOnClickListener(
				EPLineSurveySettingSpecifiedPointActivity.this);
		findViewById(R.id.btComplete).setOnClickListener(
				EPLineSurveySettingSpecifiedPointActivity.this);

		northEdit = (EditText) findViewById(R.id.editTextEPLineSurveySettingPointNoth);
		eastEdit = (EditText) findViewById(R.id.editTextEPLineSurveySettingPointEath);
		heightEdit = (EditText) findViewById(R.id.editTextEPLineSurveySettingPointHeight);
		nameEdit = (EditText) findViewById(R.id.editTextEPLineSurveySettingPointName);

		northEdit.setText(String.format(CoordinateFormat.DECIMAL_FORMAT,
				settings.getSpecifiedPointNorth()));
		eastEdit.setText(String.format(CoordinateFormat.DECIMAL_FORMAT,
				settings.getSpecifiedPointEast()));
		heightEdit.setText(String.format(CoordinateFormat.DECIMAL_FORMAT,
				settings.getSpecifiedPointHeight()));
		nameEdit.setText(settings.getSpecifiedPointName());

		getIntent();
		useSpecifiedPoint = settings.isSpecifiedPointUsed();

		UISwitch uSwitchControl = (UISwitch) findViewById(R.id.uISwitchUseSpecifiedPoint);
		if (uSwitchControl != null) {
			uSwitchControl.setChecked(useSpecifiedPoint);
			uSwitchControl.setOnChangedListener(new ToggleCallback() {

				@Override
				public void onToggled(boolean CheckedState) {
					setSpecifiedPointVisible(CheckedState);
					useSpecifiedPoint = CheckedState;
				}
			});
		}
		// Also applied directly, so the section matches the stored flag before any toggle happens.
		setSpecifiedPointVisible(useSpecifiedPoint);
	}

	/**
	 * Shows or collapses the coordinate section; GONE also frees the space it takes in the layout.
	 */
	private void setSpecifiedPointVisible(boolean visible) {
		findViewById(R.id.layoutSpecifiedPoint).setVisibility(
				visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onChoiceSelected(int request_code, int res, ArrayList<String> arg) {
		switch (request_code) {
		// 100 is the request code given to showThreeEPLineDialog. res 0 takes the current point,
		// res 1 opens the point library, and res 2 opens the surface manager.
		case 100:
			if (res == 0) {
				// Only a three-value result is used, written as north, east and height in that
				// order. Any other length leaves the boxes unchanged.
				double[] data = pointPicker.getCurrentLocalPosition();
				if (data.length != 3)
					return;

				northEdit.setText(String.format(Locale.ENGLISH,
						CoordinateFormat.DECIMAL_FORMAT, data[0]));
				eastEdit.setText(String.format(Locale.ENGLISH,
						CoordinateFormat.DECIMAL_FORMAT, data[1]));
				heightEdit.setText(String.format(Locale.ENGLISH,
						CoordinateFormat.DECIMAL_FORMAT, data[2]));
			} else if (res == 1) {
				// 10 is matched in onActivityResult, which reads string extras for the name and
				// coordinates.
				pointPicker.startPointManagerActivity(10);
			} else if (res == 2) {

				Intent intentProgramManager = new Intent(
						EPLineSurveySettingSpecifiedPointActivity.this,
						EPStarSurfaceManagerPageActivity.class);

				Bundle bundle = new Bundle();
				// The surface manager screen is opened with the EXportData flag set to true. Its
				// result comes back under 1000, which onActivityResult reads as double extras.
				bundle.putBoolean("EXportData", true);
				intentProgramManager.putExtras(bundle);
				startActivityForResult(intentProgramManager, 1000);

				overridePendingTransition(R.anim.push_left_n100_0,
						R.anim.push_left_0_100);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A null result intent, as when the called screen sets no result, leaves the fields as
		// they are. resultCode itself is not checked.
		if (intent == null)
			return;

		Bundle bundle = intent.getExtras();

		if (requestCode == 10) {
			nameEdit.setText(bundle.getString("ItemName"));
			northEdit.setText(bundle.getString("ItemNorth"));
			eastEdit.setText(bundle.getString("ItemEast"));
			heightEdit.setText(bundle.getString("ItemHigh"));
		} else if (requestCode == 1000) {
			nameEdit.setText(bundle.getString("Name"));
			// Doubles from the surface manager pass through CoordinateFormat.format, while request
			// 10 copies its strings as given.
			northEdit.setText(CoordinateFormat
					.format(bundle.getDouble("North")));
			eastEdit.setText(CoordinateFormat
					.format(bundle.getDouble("East")));
			heightEdit.setText(CoordinateFormat
					.format(bundle.getDouble("High")));
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	private EditText northEdit, eastEdit, heightEdit, nameEdit;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.externalobtain: {
			pointPicker.showThreeEPLineDialog(-1, 100);
		}
			break;

		case R.id.btComplete: {
			// The result is set before finish so the parent gets RESULT_OK back and refreshes its
			// label in its request 16 handler.
			setResult(RESULT_OK, new Intent());

			settings.setSpecifiedPointUsed(useSpecifiedPoint);

			String strName = nameEdit.getText().toString();
			// Blank text becomes an empty name or a "0" coordinate, so "  " parses as 0. Non-blank
			// text is kept untrimmed, such as " 12.5 ".
			strName = strName.trim().isEmpty() ? "" : nameEdit.getText()
					.toString();
			String strNorth = northEdit.getText().toString();
			strNorth = strNorth.trim().isEmpty() ? "0" : northEdit.getText()
					.toString();
			String strEast = eastEdit.getText().toString();
			strEast = strEast.trim().isEmpty() ? "0" : eastEdit.getText()
					.toString();
			String strHeight = heightEdit.getText().toString();
			strHeight = strHeight.trim().isEmpty() ? "0" : heightEdit.getText()
					.toString();

			settings.setSpecifiedPointName(strName);
			// These setters change only settings. This screen calls no saveConfig; the parent's
			// saveSettings calls it after this screen returns.
			settings.setSpecifiedPointNorth(StringToDouble(strNorth));
			settings.setSpecifiedPointEast(StringToDouble(strEast));
			settings.setSpecifiedPointHeight(StringToDouble(strHeight));

			finish();
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epline_survey_setting_specified_point);
		getActionBar().setTitle(
				getResources().getString(R.string.EPLineSurveySettingSpecifiedPoint));

		// pointPicker and settings must exist before initViews, which reads settings and whose
		// handlers use pointPicker.
		pointPicker = new PointDataSelector(this);
		settings = StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig();
		initViews();
	}

}
