/*
 * Shows one transect survey result passed in through intent extras, lets the user set the point
 * name, code, antenna height and height mode, and returns the name, code, mileage and offset to
 * the caller when saved. populateViews fills the screen once from the extras and the project
 * config. The height field's watcher and the radio group both write back into the antenna height
 * config and then redraw the elevation through updateHeightResult. The confirm button or the Enter
 * key sets boolSave before finish, and finish is the only place the result is built; cancel or
 * Back finishes with no result set.
 */
package com.garnovex.road;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;
import com.garnovex.gnss.GnssInfoManager;
import com.garnovex.util.CodeConfigManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.util.code.ConfigItem;

import java.util.ArrayList;
import java.util.Locale;

public class TransectSurveySavePointActivity extends CustomActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Intent extras kept from populateViews so finish can copy mileage and offset back; stays null
	 * when the activity was started without extras.
	 */
	private Bundle extras;
	/**
	 * Set to true only by the confirm button or the Enter key right before finish; finish reads it
	 * to decide whether to set RESULT_OK.
	 */
	private boolean boolSave = false;
	private EditText codeEdit;
	
	private void populateViews(){
		extras = getIntent().getExtras();
		// Without extras nothing is populated or wired: no listeners, no button handlers and no
		// code list.
		if (extras == null){
			return;
		}

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroupHigh);
		radioGroup.setOnCheckedChangeListener(this);
		
		String strTransectSurveyPointName = extras.getString("TransectSurveyPointName", "");
		// A name of exactly "0.000" is shown as an empty field so the user types a fresh name.
		if (strTransectSurveyPointName.equals("0.000")){
			strTransectSurveyPointName = "";
		}
		EditText edit = (EditText)findViewById(R.id.textViewPointName);
		edit.setText(strTransectSurveyPointName);
		// Places the cursor at the end of the trimmed text; with trailing spaces it lands before
		// them.
		edit.setSelection(edit.getText().toString().trim().length());

		codeEdit = (EditText)findViewById(R.id.textViewCode);
		
		String strSurfaceSaveSurveyPointCode = extras.getString("SurfaceSaveSurveyPointCode", "");
		setControlTxt(R.id.textViewCode, strSurfaceSaveSurveyPointCode);

		int nSolutionType = extras.getInt("TransectSurveySolutionType");
		String strSolutionType = GnssInfoManager.getInstance().getSolutionTypeText(nSolutionType);
		
		setControlTxt(R.id.textViewResultStatus, strSolutionType);

		setControlTxt(R.id.textViewResultHRMS, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT , extras.getDouble("TransectSurveyHrms")));

		setControlTxt(R.id.textViewResultVRMS, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT , extras.getDouble("TransectSurveyVrms")));

		setControlTxt(R.id.textViewResultN, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT , extras.getDouble("TransectSurveyNorth")));

		setControlTxt(R.id.textViewResultE, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT , extras.getDouble("TransectSurveyEast")));
		
		setControlTxt(R.id.textViewResultNEH, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT , extras.getDouble("TransectSurveyHigh")));

		setControlTxt(R.id.textViewResultMileage, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT , extras.getDouble("TransectSurveyMileage")));

		setControlTxt(R.id.textViewResultPointMileage, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT , extras.getDouble("TransectSurveyTransectMileage")));

		setControlTxt(R.id.textViewResultRoadOffset, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT , extras.getDouble("TransectSurveyOffset")));

		antennaHeightEdit = (EditText) findViewById(R.id.textViewConditionantennaHigh);
		// Antenna height and elevation as they were when the screen opened; updateHeightResult
		// measures later height changes against this pair.
		referenceHeight = GnssInfoManager.getInstance().getAntennaHeight();
		surveyHigh = extras.getDouble("TransectSurveyHigh");
		
		// The listener is attached only after this setText, so filling the field here does not
		// write the config back or redraw the elevation.
		antennaHeightEdit.setText(String.format(Locale.ENGLISH, "%.2f", ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight()));
		antennaHeightEdit.addTextChangedListener(heightWatcher);
		
		// The stored mode picks the radio button: 0 straight, 1 oblique, 2 pole, 3 side; any other
		// value leaves the group unchecked. onCheckedChanged saves the child index, so these
		// buttons must keep this order inside the group.
		int nAntennaHeightType = ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getHeightMode();
		switch (nAntennaHeightType) {
		case 0:
			onCheckedChanged(radioGroup, R.id.radioStraigh);
			break;
			
		case 1:
			onCheckedChanged(radioGroup, R.id.radioOblique);
			break;
			
		case 2:
			onCheckedChanged(radioGroup, R.id.radioPole);
			break;
			
		case 3:
			onCheckedChanged(radioGroup, R.id.radioSide);
			break;

		default:
			break;
		}
		

		Button btnSurfaceSaveSure = (Button)findViewById(R.id.buttonSurfaceSaveSure);
		Button btnSurfaceSaveCancel = (Button)findViewById(R.id.buttonSurfaceSaveCancel);
		if(btnSurfaceSaveSure != null){
			btnSurfaceSaveSure.setOnClickListener(this);
		}
		if(btnSurfaceSaveCancel != null){
			btnSurfaceSaveCancel.setOnClickListener(this);
		}

		// A default focus setting of 1 focuses the code field; every other value focuses the point
		// name.
		if (ProjectConfigManager.getInstance().getConfig().getPointSaveSettings().getDefaultFocusField() == 1) {
			codeEdit.requestFocus();
		} else {
			edit.requestFocus();
		}

		// Names from the current code config feed the drop-down opened from the arrow; picking one
		// replaces the code text.
		ArrayList<ConfigItem> codes = CodeConfigManager.getInstance().getCurrentConfig().getItems();
		pointNames = new ArrayList<String>();
		for (ConfigItem item : codes) {
			pointNames.add(item.getName());
		}
		findViewById(R.id.ivArrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// A new popup is built on every arrow tap, anchored under the code field and sized
				// to its content.
				pointNamePopup = new ListPopupWindow(view.getContext());
				ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(),
						android.R.layout.simple_spinner_dropdown_item, pointNames);
				pointNamePopup.setAdapter(adapter);
				pointNamePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
						codeEdit.setText(pointNames.get(position));
						pointNamePopup.dismiss();
					}
				});
				pointNamePopup.setWidth(ListPopupWindow.WRAP_CONTENT);
				pointNamePopup.setHeight(ListPopupWindow.WRAP_CONTENT);
				pointNamePopup.setAnchorView(codeEdit);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					pointNamePopup.setDropDownGravity(Gravity.END);
				}
				pointNamePopup.show();
			}
		});
		RadioButton btnOblique = (RadioButton) findViewById(R.id.radioOblique);
		// With an antenna radius of exactly zero the oblique mode is disabled and greyed out; this
		// runs after the saved mode has already been applied above.
		if (btnOblique != null && GnssInfoManager.getInstance().antennaRadius == 0d) {
			btnOblique.setEnabled(false);
			btnOblique.setTextColor(getResources().getColor(R.color.ui_hint_text_color));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar ab = getActionBar();
		ab.setTitle(R.string.TransectSurveySavePoint);
		
		setContentView(R.layout.activity_transect_survey_point_save);
		
		populateViews();
	}

	/**
	 * Each edit with non-empty text is parsed and stored as the project antenna height, then the
	 * elevation is redrawn; clearing the field leaves the last stored height in place.
	 */
	protected TextWatcher heightWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (antennaHeightEdit.getText().toString().length() > 0){
				ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setAntennaHeight(StringToDouble(antennaHeightEdit.getText().toString()));
				updateHeightResult();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		};
	
	private EditText antennaHeightEdit;
	private double referenceHeight;
	private double surveyHigh;

	private ListPopupWindow pointNamePopup;
	private ArrayList<String> pointNames;
	
	
	// Recomputes the shown elevation after the antenna height has changed
	private void updateHeightResult(){
		// Shifts the surveyed elevation by the height change, with the current height read from
		// GnssInfoManager: elevation 100.000 taken at 1.800, current height 2.000 gives 100.000 +
		// 1.800 - 2.000 = 99.800.
		double refHeight = GnssInfoManager.getInstance().getAntennaHeight();
		double nehHigh = surveyHigh + referenceHeight - refHeight;
		
		setControlTxt(R.id.textViewResultNEH, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT , nehHigh));

	}

	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// check is needed when populateViews calls this directly to select the saved mode; for a
		// tap the button is already checked.
		group.check(checkedId);
		
		int childId = -1;
		// The mode stored is the position of the checked button among the group's children, not
		// its id; an id not found in the group stores nothing and skips the redraw.
		for (int i=0; i<group.getChildCount(); i++) {
			if (checkedId == group.getChildAt(i).getId()) {
				childId = i;
				break;
			}
		}
		
		if (childId == -1) 
			return;
		
		ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setHeightMode(childId);
		
		updateHeightResult();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonSurfaceSaveSure){
			boolSave = true;
			finish();
		}
		else if (v.getId() == R.id.buttonSurfaceSaveCancel){
			boolSave = false;
			finish();
		}
	}
	
	/**
	 * Builds the result only when boolSave is set; it then carries the typed name and code plus
	 * the mileage and offset read back from the incoming extras, each 0 if absent.
	 */
	@Override
	public void finish() {
		Intent data = new Intent();
		if (boolSave){
			data.putExtra("TransectSurveyPointName", ((EditText)findViewById(R.id.textViewPointName)).getText().toString());
			data.putExtra("TransectSurveyMileage", extras.getDouble("TransectSurveyMileage",0));
			data.putExtra("TransectSurveyOffset", extras.getDouble("TransectSurveyOffset",0));
			data.putExtra("SurfaceSaveSurveyPointCode", ((EditText)findViewById(R.id.textViewCode)).getText().toString());
			setResult(RESULT_OK, data);
		}
		super.finish();
		overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter saves and closes like the confirm button; every other key goes through normal
		// dispatch.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_ENTER:
			boolSave = true;
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
