/*
 * Shows a freshly collected point for review and returns the user's name and code to the caller.
 * fillFromIntent fills the fields from the extras CollectResultCallback puts in and remembers the
 * altitude, grid height and antenna height at opening. Changing the antenna height field or type
 * radios writes the antenna config and calls refreshHeights, which recomputes the displayed
 * heights from those remembered values. Every exit goes through finish, which always sets
 * RESULT_OK, carries confirmation as a flag, and adds the edited name and code when confirmed.
 */
package com.garnovex.basic.mearsure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.mapview.LocationManager2;

import java.util.Locale;

public class SurveyPointManagerPageSaveActivity extends FragmentActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener{

	/**
	 * Set by the Sure button or Enter; finish reads it to decide whether to return the edited name
	 * and code.
	 */
	private boolean bSure = false;
	/**
	 * Altitude, grid height and antenna height as they were when the page opened; refreshHeights
	 * derives new heights from them.
	 */
	private double originalAltitude;
	private double baseHeight;
	private double originalHigh;
	EditText antennaHighText;


	/**
	 * Created along with the activity, but added to the antenna field only after fillFromIntent
	 * sets the field's initial text.
	 */
	protected TextWatcher antennaHighWatcher = new AntennaHighWatcher(this);

	/**
	 * Returns the parsed value, or 0 when the text is null or not a number, e.g. "1.75" gives 1.75
	 * and "1.7m" gives 0.
	 */
	final double parseNumber(String str) {

		Double valueText = 0d;
		try {
			valueText =  Double.parseDouble(str);
		}catch (Exception e){
		}
		return valueText;
	}
	
	private void fillFromIntent() {
		Bundle bundle = getIntent().getExtras();
		if (null == bundle) {
			return;
		}
		for (int i = 0; i < 1; i++) {
			RadioGroup radioGroup = (RadioGroup) SurveyPointManagerPageSaveActivity.this
					.findViewById(R.id.radioGroupHigh);
			// Registered before the initial type is applied, so programmatic checks on the group
			// also reach onCheckedChanged.
			radioGroup.setOnCheckedChangeListener(this);

			EditText pointName = (EditText)findViewById(R.id.textViewPointName);
			EditText pointCode = (EditText)findViewById(R.id.textViewCode);

			pointName.setText(bundle.getString("SurfaceSaveSurveyPointName", ""));
			pointName.setSelection(pointName.getText().toString().length()); //将光标移至文字末尾
			setTextViewText(R.id.textViewCode, bundle.getString("SurfaceSaveSurveyPointCode", ""));

			// 设置返回的坐标
			setTextViewText(R.id.textViewResultStatus, LocationManager2.getInstance().getSolutionTypeText(bundle.getInt("SVGCoordinateSolutionType")));
			// Hrms Vrms
			setTextViewText(R.id.textViewResultHRMS, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, bundle.getDouble("SVGCoordinateHrms")));
			setTextViewText(
					R.id.textViewResultVRMS, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, bundle.getDouble("SVGCoordinateVrms")));

			// B L
			String fB = CoordinateFormat.formatAngle(bundle.getDouble("SVGCoordinateLatitude"), 10, false);
			String fL = CoordinateFormat.formatAngle(bundle.getDouble("SVGCoordinateLongitude"), 10, false);
			setTextViewText(R.id.textViewResultB, fB);
			setTextViewText(R.id.textViewResultL, fL);
			// BLH
			setTextViewText(
					R.id.textViewResultBLH, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, bundle.getDouble("SVGCoordinateAltitude")));

			// N E NEH
			setTextViewText(
					R.id.textViewResultN, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, bundle.getDouble("SVGCoordinateNorth")));
			setTextViewText(
					R.id.textViewResultE, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, bundle.getDouble("SVGCoordinateEast")));
			setTextViewText(
					R.id.textViewResultNEH, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, bundle.getDouble("SVGCoordinateHigh")));

			antennaHighText = (EditText)findViewById(R.id.textViewConditionantennaHigh);

			// Captured before onCheckedChanged is called below, because it calls refreshHeights,
			// which uses these values.
			baseHeight = LocationManager2.getInstance().getAntennaHigh();
			originalHigh = bundle.getDouble("SVGCoordinateHigh");
			originalAltitude = bundle.getDouble("SVGCoordinateAltitude");

			// The initial text is set before the watcher is added, so filling the field neither
			// writes the config nor refreshes heights.
			antennaHighText.setText(String.format(Locale.ENGLISH, "%.2f", ProjectConfigManager.getInstance()
					.getConfig().getAntennaHeightConfig().getAntennaHeight()));
			antennaHighText.addTextChangedListener(antennaHighWatcher);

			// Antenna types 0 to 3 select the matching radio. The radios' child order must match
			// these numbers, since onCheckedChanged stores the child index as the type. Other
			// values leave nothing selected and the heights unrefreshed.
			switch (ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaType()){
				case 0:
					this.onCheckedChanged(radioGroup, R.id.radioStraigh);
					break;
				case 1:
					this.onCheckedChanged(radioGroup, R.id.radioOblique);
					break;
				case 2:
					this.onCheckedChanged(radioGroup, R.id.radioPole);
					break;
				case 3:
					this.onCheckedChanged(radioGroup, R.id.radioSide);
					break;
				default:
					break;
			}
			// set Button OnClick
			Button btnSure = null;
			Button btnCancel = null;

			btnSure = (Button) findViewById(R.id.buttonSurfaceSaveSure);
			btnCancel = (Button) findViewById(R.id.buttonSurfaceSaveCancel);
			if (null != btnSure) {
				btnSure.setOnClickListener(this);
			}

			if (null != btnCancel) {
				btnCancel.setOnClickListener(this);
			}

			// Focus mode 1 starts on the code field; any other value starts on the name field.
			if (ProjectConfigManager.getInstance().getConfig().getSaveConfig().getFocusMode() == 1) {
				pointCode.requestFocus();//默认焦点测点编码
			} else {
				pointName.requestFocus();//默认焦点测点名称
			}
		}
	}

	/**
	 * Takes the change in antenna height since opening off both stored heights, reading the
	 * current height from LocationManager2. Opened at 1.8 m with altitude 100.0, a current 2.0 m
	 * shows 99.8.
	 */
	final void refreshHeights() {

		final double currHight = LocationManager2.getInstance().getAntennaHigh();
		double hight = originalAltitude + baseHeight - currHight;
		setTextViewText(R.id.textViewResultBLH, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, hight));
		double nHigh = originalHigh + baseHeight - currHight;
		setTextViewText(
				R.id.textViewResultNEH, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, nHigh));
	}

	/**
	 * Writes text into the view with this id. Null text becomes empty, and a missing view or one
	 * that is not a TextView is ignored.
	 */
	public void setTextViewText(int resourceId, String text) {
		try {

			TextView textView = (TextView)this.findViewById(resourceId);
			if( null != textView ){

				if( null == text){
					text = "";
				}
				textView.setText(text);
			}
		} catch(ClassCastException ex) {
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		switch (event.getKeyCode()) {
		// Enter confirms like the Sure button and is consumed. Other keys, including Back, go
		// through normal dispatch, which ends in this class's finish without confirming.
		case KeyEvent.KEYCODE_ENTER:
			bSure = true;
			ret = true;
			finish();
			break;
		default:
			ret = super.dispatchKeyEvent(event);
		}

		return ret;
	}
	
	@Override
	public void finish() {

		// The result code is always RESULT_OK, so callers must read the surfaceSaveDataIsSureKey
		// extra to tell confirm from cancel. Name and code are added only when confirmed, under
		// the keys CollectResultCallback.onResult reads.
		Intent data = new Intent();
		data.putExtra(ControlDataSourceGlobalUtil.surfaceSaveDataIsSureKey, bSure);
		data.putExtra(ControlDataSourceGlobalUtil.EXTRA_RESULT_CODE, Activity.RESULT_OK);
		if( bSure ){
			data.putExtra("SurfaceSaveSurveyPointName", ((EditText)findViewById(R.id.textViewPointName)).getText().toString());
			data.putExtra("SurfaceSaveSurveyPointCode", ((EditText)findViewById(R.id.textViewCode)).getText().toString());
		}
		setResult(Activity.RESULT_OK, data);
		super.finish();

		// Set after super.finish so it replaces the default exit animation.
		this.overridePendingTransition(R.anim.push_left_n100_0,R.anim.push_left_0_100);
	}

	/**
	 * 天线选择方式监听
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Checks the button explicitly because fillFromIntent calls this method directly, not only
		// through the group's listener.
		group.check(checkedId);
		int nIndex = -1;
		for(int i = 0; i < group.getChildCount(); ++i ) {
			int id = group.getChildAt(i).getId();
			if( id == checkedId ) {
				nIndex = i;
				break;
			}
		}

		// The child index becomes the stored antenna type; an id not found among the children
		// changes nothing.
		if( nIndex != -1 ) {
			ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setAntennaType(nIndex);
			// 天线选择变更后，实时更新高程
			refreshHeights();
		}
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();
		if (viewId == R.id.buttonSurfaceSaveSure) {
			bSure = true;
			finish();
		}
		else if (viewId == R.id.buttonSurfaceSaveCancel) {
			bSure = false;
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The layout must be set before fillFromIntent, which looks up its views.
		setContentView(R.layout.layout_survey_point_save); // 设置当前的屏幕布局

        TextView textViewSurfaceSaveOrAttributeTitle = null;
				
		Bundle bundle = getIntent().getExtras();
		// Flag 1 switches the title text to another string resource; missing extras count as 0.
		int nFlag = (null == bundle) ? 0 : bundle.getInt("SVGCoordinateSaveFlag", 0);
		if (nFlag == 1) {

			textViewSurfaceSaveOrAttributeTitle = (TextView) findViewById(R.id.textViewSurfaceSaveOrAttributeTitle);
    		textViewSurfaceSaveOrAttributeTitle.setText(getString(R.string.SurfaceManagerPageTowerGroundworkPointTitle));
		}

		fillFromIntent();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returns true without adding any items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home button leaves without confirming, and the item is still passed to the
		// superclass.
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
