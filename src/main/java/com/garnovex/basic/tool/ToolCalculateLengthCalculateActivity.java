/*
 * Computes the distance between a start and an end point, each given as two coordinates plus a
 * height, typed in or filled from the current position or a point list. The pick buttons open a
 * two-choice dialog with codes 100 and 200; onChoiceSelected either fills from getCurrentPosition
 * or starts the point list with 10 or 11, answered in onActivityResult. Both paths write through
 * setStartCoordinates and setEndCoordinates. The angle unit setting read in initViews decides
 * whether the first two fields use a degree-minute-second mask, while the radio group only
 * relabels fields and hides the old result.
 */
package com.garnovex.basic.tool;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomEditTextForNumeral;
import com.garnovex.customwidget.MultipleChoiceListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 两点距离计算
 * @Activity com.garnovex.basic.tool.ToolCalculateLengthCalculateActivity.java
 **/

public class ToolCalculateLengthCalculateActivity extends CustomActivity
		implements android.view.View.OnClickListener,
					android.widget.RadioGroup.OnCheckedChangeListener,
					MultipleChoiceListener {
	private PointDataSelector externalObtainer = null;
	private CustomEditTextForNumeral startXInput;
	private CustomEditTextForNumeral startYInput;
	private CustomEditTextForNumeral endXInput;
	private CustomEditTextForNumeral endYInput;
	/**
	 * Set from the angle unit setting in initViews; 0 selects plain input, any other value the
	 * degree-minute-second mask.
	 */
	private int coordinateMode=0;
	@Override
	protected void onActivityResult (int requestCode, int resultCode,
			Intent data)
	{
		// A cancelled pick with no data returns without calling super.
		if (data == null)
		{
			return;
		}
		Bundle bundleData = data.getExtras();
		if (requestCode == 10)
		{
			// A missing key yields null and an unparsable string fails, and in either case
			// Double.valueOf throws.
			setStartCoordinates(Double.valueOf(bundleData.getString("ItemLatitude")),
					Double.valueOf(bundleData.getString("ItemLongitude")),
					Double.valueOf(bundleData.getString("ItemAltitude")));
		}
		else if(requestCode == 11)
		{
			setEndCoordinates(Double.valueOf(bundleData.getString("ItemLatitude")),
					Double.valueOf(bundleData.getString("ItemLongitude")),
					Double.valueOf(bundleData.getString("ItemAltitude")));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	/**
	 * Uses the X and Y fields cached by initViews, so it must run after initViews; the height
	 * field is looked up on each call.
	 */
	private void setEndCoordinates(double latitude, double longitude, double altitude) {
		EditText endZEdit = (EditText) findViewById(R.id.editTextEnd3);
		 
			endXInput.setText(CoordinateFormat.formatAngle(latitude,8,true));
			endYInput.setText(CoordinateFormat.formatAngle(longitude,8,true));
			// Locale.ENGLISH keeps a dot as decimal separator so StringToDouble reads the height
			// back on calculate.
			endZEdit.setText(String.format(Locale.ENGLISH,
                     CoordinateFormat.DECIMAL_FORMAT,altitude));
	}

	private void setStartCoordinates(double latitude, double longitude, double altitude) {
		EditText startZEdit = (EditText) findViewById(R.id.editTextStart3);
		 startXInput.setText(CoordinateFormat.formatAngle(latitude,8,true));
		 startYInput.setText(CoordinateFormat.formatAngle(longitude,8,true));
		 startZEdit.setText(String.format(Locale.ENGLISH,
                 CoordinateFormat.DECIMAL_FORMAT,altitude));
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		// Relabels all six field captions for the chosen mode and hides any result computed under
		// the previous one.
		if (radioGroup.getId() == R.id.radioGroupLengthCaculate)
		{
			if (id == R.id.radioPlaneDistance) {
				setResultVisible(false);
				setControlTxt(R.id.TextViewStart1, getResources().getString(R.string.CoordinateTransformTextViewx));
				setControlTxt(R.id.TextViewStart2, getResources().getString(R.string.CoordinateTransformTextViewy));
				setControlTxt(R.id.TextViewStart3, getResources().getString(R.string.CoordinateTransformTextViewh));
				setControlTxt(R.id.textViewEnd1, getResources().getString(R.string.CoordinateTransformTextViewx));
				setControlTxt(R.id.textViewEnd2, getResources().getString(R.string.CoordinateTransformTextViewy));
				setControlTxt(R.id.textViewEnd3, getResources().getString(R.string.CoordinateTransformTextViewh));
			} else if (id == R.id.radioSpaceDistance) {
				setResultVisible(false);
				setControlTxt(R.id.TextViewStart1, getResources().getString(R.string.CoordinateTransformTextViewX));
				setControlTxt(R.id.TextViewStart2, getResources().getString(R.string.CoordinateTransformTextViewY));
				setControlTxt(R.id.TextViewStart3, getResources().getString(R.string.CoordinateTransformTextViewH));
				setControlTxt(R.id.textViewEnd1, getResources().getString(R.string.CoordinateTransformTextViewX));
				setControlTxt(R.id.textViewEnd2, getResources().getString(R.string.CoordinateTransformTextViewY));
				setControlTxt(R.id.textViewEnd3, getResources().getString(R.string.CoordinateTransformTextViewH));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_length_calculate);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		initViews();		
	}

	
	private void initViews() {
		// Read once per creation, so a changed unit setting applies only when the screen is
		// created again.
		coordinateMode = AppConfig.getInstance(this).getUnitAngle();
		externalObtainer = new PointDataSelector(this);

		endXInput = (CustomEditTextForNumeral) findViewById(R.id.editTextEnd1);
		endYInput = (CustomEditTextForNumeral) findViewById(R.id.editTextEnd2);
		startXInput = (CustomEditTextForNumeral) findViewById(R.id.editTextStart1);
		startYInput = (CustomEditTextForNumeral) findViewById(R.id.editTextStart2);
		
		// Mode 0 clears the mask; otherwise all four coordinate fields get the same
		// degree-minute-second pattern.
		if (coordinateMode == 0) {
			startXInput.applyFormat("");
			startYInput.applyFormat("");
			endXInput.applyFormat("");
			endYInput.applyFormat("");
		} else {
			String latitudeHint = "+000°00′00.0000″";
			startXInput.applyFormat(latitudeHint);
		    startYInput.applyFormat(latitudeHint);
			endXInput.applyFormat(latitudeHint);
			endYInput.applyFormat(latitudeHint);
		}
		
		View button = findViewById(R.id.buttonAverageCaculate);
		button.setOnClickListener(this);
		
		RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radioGroupLengthCaculate);
		if(radioGroup != null)
		{
			radioGroup.setOnCheckedChangeListener(this);
		}
		// Used without a null check, so both pick buttons must exist in the layout.
		View view = findViewById(R.id.LengthStartExternalobtain);
		view.setOnClickListener(this);
		
		view = findViewById(R.id.LengthEndExternalobtain);
		view.setOnClickListener(this);
	}
	
	private void setResultVisible(boolean flag) {
		View viewBar = findViewById(R.id.layoutFourParamResult);
		if(viewBar != null) {
			viewBar.setVisibility(flag == true?View.VISIBLE: View.GONE);
		}		
	}
	
	private void calculateDistance() {
		EditText endHeightEdit	 = (EditText) findViewById(R.id.editTextEnd3);	 
		EditText startHeightEdit = (EditText) findViewById(R.id.editTextStart3);
		
		// The coordinates go through parseAngle and the heights through StringToDouble; both
		// heights are always passed, whichever radio button is checked.
		double distance = CoordinateFormat.convertLength(CoordinateFormat.calculateDistance(
				CoordinateFormat.parseAngle(startXInput.getText().toString())
				, CoordinateFormat.parseAngle(startYInput.getText().toString())
				, StringToDouble(startHeightEdit.getText().toString())
				, CoordinateFormat.parseAngle(endXInput.getText().toString())
				, CoordinateFormat.parseAngle(endYInput.getText().toString())
				, StringToDouble(endHeightEdit.getText().toString())));
		
		// The threshold applies to the converted length, e.g. 0.005 is reported as a failure and
		// 0.02 is shown.
		if (Math.abs(distance) <= 0.01)
	    {
			ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
	    	setResultVisible(false);
	    }
	    else
	    {	
	    	setResultVisible(true);
	    	
	        // The result is always labelled SpaceDistance, even in plane mode.
	        String cal_string = getString(R.string.SpaceDistance)+
	        		":"+ CoordinateFormat.format(distance)+CoordinateFormat.getLengthUnit();
	        setControlTxt(R.id.textViewCaculateResult,cal_string);
	        
	        ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView_length_calculate);
	        if(scrollView != null)
	        {
	        	scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	        }
	    }
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.buttonAverageCaculate)
		{
			 calculateDistance();
		}else if (view.getId() == R.id.LengthStartExternalobtain)
		{
			// 100 picks the start point and 200 the end point. The answers come back in
			// onChoiceSelected.
			externalObtainer.showTwoSourceDialog(-1,100);
		}else if (view.getId() == R.id.LengthEndExternalobtain)
		{
			externalObtainer.showTwoSourceDialog(-1,200);
		}
		
	}

	@Override
	public void onChoiceSelected(int requestCode, int resultCode,
			ArrayList<String> selected) {
		// 100 fills the start point and 200 the end point; result 1 hands over to the point list
		// with 10 or 11.
		if (requestCode == 100)
		{
			if (resultCode == 0)
			{
				// Any array length other than 3 is ignored and the fields stay unchanged.
				double[] values = externalObtainer.getCurrentPosition();
				if (values.length == 3)
				{
					setStartCoordinates(values[0], values[1], values[2]);
				}
			} else if (resultCode == 1)
			{
				externalObtainer.startPointManagerActivity(10);
			}
		} else if (requestCode == 200)
		{
			if (resultCode == 0)
			{
				double[] values = externalObtainer.getCurrentPosition();
				if (values.length == 3)
				{
					setEndCoordinates(values[0], values[1], values[2]);
				}
			} else if (resultCode == 1)
			{
				externalObtainer.startPointManagerActivity(11);
			}
		}
	}
	
}
