/*
 * Solves a triangle from one of five input schemes and shows its three sides, three angles and
 * area as text. The user picks a scheme in a choice dialog. Schemes 0 to 3 read three numbers from
 * edit fields, while scheme 4 uses the north/east coordinates of points A, B and C. Each point can
 * be typed into a coordinate dialog, taken from the current position or picked in the point
 * manager, and every path ends by writing the point fields and their N:/E: labels. The calculate
 * button passes the current inputs to TriangleSolver and lays its returned array out into the
 * result text.
 */
package com.garnovex.basic.tool;

import android.content.Intent;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.TriangleSolver;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Serves three callback roles: view clicks, the coordinate dialog callbacks (onCoordinateAdded and
 * onGpsRequested), and the choice dialog callback. The choice callback is keyed by request code 1
 * for the scheme and by 100, 200 and 300 for the source of points A, B and C.
 */
public class ToolCalculateTriangleCalculateActivity extends CustomActivity implements View.OnClickListener,
		CoordinatePointXyCallback,
		MultipleChoiceListener {

	/**
	 * Display names of the five schemes, filled in initCalculateMethods; a name's list position is
	 * the index kept in calculateMethodIndex and switched on in calculateTriangle.
	 */
	private ArrayList<String> calculateMethodNames = new ArrayList<String>();
	/**
	 * Selected scheme, from 0 (three sides) to 4 (three points); only onChoiceSelected changes it,
	 * so it starts at the three-sides scheme.
	 */
	private int calculateMethodIndex = 0;
	/**
	 * Offers the three point sources and reads the current local position; it is created in
	 * initCalculateMethods, so that method must run before any point row is clicked.
	 */
	private PointDataSelector pointPicker = null;
	
	/**
	 * Point coordinates used only by scheme 4; they start at the origin, matching the N:0.0/E:0.0
	 * labels set in initViews.
	 */
	private double pointANorth = 0.0;
	private double pointAEast = 0.0;
	private double pointBNorth = 0.0;
	private double pointBEast = 0.0;
	private double pointCNorth = 0.0;
	private double pointCEast = 0.0;
	/**
	 * All three flags start true and are only ever set true, so a click on a point row opens the
	 * coordinate entry dialog, prefilled with the point's current values, rather than the source
	 * picker.
	 */
	private boolean hasPointA = true;
	private boolean hasPointB = true;
	private boolean hasPointC = true;
	/**
	 * Created on the first calculation and reused after that.
	 */
	private TriangleSolver triangleCalculator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_triangle_calculate);
		// 激活Actionbar左上角的返回图标
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.ToolCalculateTriangleCalculateTitle);

		// Must run before initViews, which reads the first name to label the scheme selector.
		initCalculateMethods();
		initViews();
	}
	
	private void initCalculateMethods()	{
		pointPicker = new PointDataSelector(this);
		
		if (calculateMethodNames != null) {
			calculateMethodNames.clear();
			// Order matters: each list position must match the case numbers in calculateTriangle
			// and onChoiceSelected.
			calculateMethodNames.add(getResources().getString(R.string.ToolCalculateTriangleSide3));
			calculateMethodNames.add(getResources().getString(R.string.ToolCalculateTriangleSideAngleSide));
			calculateMethodNames.add(getResources().getString(R.string.ToolCalculateTriangleSideAngleAngle));
			calculateMethodNames.add(getResources().getString(R.string.ToolCalculateTriangleAngleSideAngle));
			calculateMethodNames.add(getResources().getString(R.string.ToolCalculateTrianglePointThree));
		}
	}
	
	private void initViews() {
		findViewById(R.id.buttonAverageCaculate).setOnClickListener(this);
		
		View layoutSelectCalculateMethod = findViewById(R.id.layoutSeclectCalculateMethod);
		if (layoutSelectCalculateMethod != null) {
			layoutSelectCalculateMethod.setOnClickListener(this);
		}
		
		// Guards against an empty list or an out-of-range index before showing the selected
		// scheme's name.
		if ((calculateMethodNames.size() > 0) && (calculateMethodIndex < calculateMethodNames.size())) {
			setControlTxt(R.id.TextViewSeclectCalculateMethodShow, calculateMethodNames.get(calculateMethodIndex));
		}
		
		setControlTxt(R.id.textviewShowAx, "N:0.0");
		setControlTxt(R.id.textviewShowAy, "E:0.0");
		setControlTxt(R.id.textviewShowBx, "N:0.0");
		setControlTxt(R.id.textviewShowBy, "E:0.0");
		setControlTxt(R.id.textviewShowCx, "N:0.0");
		setControlTxt(R.id.textviewShowCy, "E:0.0");
		
		View pointAView = findViewById(R.id.layoutPointCalculateA);
		if(pointAView != null) {
			pointAView.setOnClickListener(this);
		}
		
		View pointBView = findViewById(R.id.layoutPointCalculateB);
		if(pointBView != null) {
			pointBView.setOnClickListener(this);
		}
		
		View pointCView = findViewById(R.id.layoutPointCalculateC);
		if(pointCView != null) {			
			pointCView.setOnClickListener(this);
		}
	}
	
	/**
	 * Shows or hides the result block; does nothing when the layout lacks it.
	 */
	private void setResultVisible(boolean visible) {
		View view = findViewById(R.id.layoutFourParamResult);
		if (view == null) {
			return;
		}
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Reads all three edit fields even for scheme 4, which ignores them. It then calls the solver
	 * for the selected scheme and maps the returned array into BuildResultString's fixed order a,
	 * b, c, alpha, beta, gamma, area.
	 */
	private void calculateTriangle() {
		
		EditText e1 = (EditText) (findViewById(R.id.textViewTriangleCalculateValue_1));
		EditText e2 = (EditText) (findViewById(R.id.textViewTriangleCalculateValue_2));
		EditText e3 = (EditText) (findViewById(R.id.textViewTriangleCalculateValue_3));

		double e1Value = StringToDouble(e1.getText().toString());
		double e2Value = StringToDouble(e2.getText().toString());
		double e3Value = StringToDouble(e3.getText().toString());
		
		double[] xValues = new double[3];
		double[] yValues = new double[3];
		// Coordinate arrays are filled only for scheme 4; for the other schemes they stay zero and
		// are never passed on.
		if (calculateMethodIndex == 4) {
			xValues[0] = pointANorth;
			xValues[1] = pointBNorth;
			xValues[2] = pointCNorth;	
			
			yValues[0] = pointAEast;
			yValues[1] = pointBEast;
			yValues[2] = pointCEast;			
		}

		// Clears the previous result first, so a failed run does not leave stale text behind.
		setControlTxt(R.id.textViewCaculateResult, "");
		String sResult = "";
		
		if(triangleCalculator == null) {
			triangleCalculator = new TriangleSolver();
		}
		
		switch (calculateMethodIndex) {
			case 0: {										
				// Inputs are sides a, b and c; the solver's first three elements are laid out in
				// reverse as gamma, beta and alpha, and element 3 is the area.
				double[] value = triangleCalculator.solveBySides(e1Value, e2Value, e3Value);							
				if (value != null) {					
					sResult = BuildResultString(e1Value, e2Value, e3Value, value[2], value[1], value[0], value[3]);		
				}				
				break;
			}
		
			case 1: {				
				// Inputs follow the labels set for scheme 1: e1 is side a, e2 is angle gamma, e3
				// is side b. From the result, element 0 becomes side c, element 2 alpha, element 1
				// beta and element 3 the area.
				double[] value = triangleCalculator.solveBySideAngleSide(e1Value, e2Value, e3Value);
				if (value != null) {					
					sResult = BuildResultString(e1Value, e3Value, value[0], value[2], value[1], e2Value, value[3]);
				}
				break;
			}
			
			case 2:	{				
				// Inputs are side a, angle alpha and angle gamma; elements 0 and 1 give sides b
				// and c, element 2 angle beta and element 3 the area.
				double[] value = triangleCalculator.solveBySideAngleAngle(e1Value, e2Value, e3Value);
				if (value != null) {					
					sResult = BuildResultString(e1Value, value[0], value[1], e2Value, value[2], e3Value, value[3]);
				}
				break;
			}
			
			case 3:	{				
				// Inputs are angle alpha, side b and angle gamma; elements 0 and 1 give sides a
				// and c, element 2 angle beta and element 3 the area.
				double[] value = triangleCalculator.solveByAngleSideAngle(e1Value, e2Value, e3Value);
				if (value != null) {
					sResult = BuildResultString(value[0], e2Value, value[1], e1Value, value[2], e3Value, value[3]);
				}
				break;
			}
			
			case 4:	{				
				// For coordinates, the solver returns all seven values already in a, b, c, alpha,
				// beta, gamma, area order.
				double[] value = triangleCalculator.solveByCoordinates(xValues, yValues);
				if(value != null) {					
					sResult = BuildResultString(value[0], value[1], value[2], value[3], value[4], value[5], value[6]);
				}								
				break;
			}
			
			default:
				break;
		}
			
		// An empty string means the solver returned null or the index matched no case; either way
		// a failure tip is shown and the result block is hidden.
		if ((sResult == null) || (sResult.isEmpty())) {
			ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
			setResultVisible(false);
		}
		else {
			setResultVisible(true);			
			setControlTxt(R.id.textViewCaculateResult, sResult);
			
			// The result sits below the inputs, so the page is scrolled down to bring the new text
			// into view.
			ScrollView mScrollView = (ScrollView) findViewById(R.id.scrollView_length_calculate);
			if (mScrollView != null) {
			    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);// 滚动到底部
			}
		}
	}
	
	/**
	 * Builds one line per value as label:number, formatted with CoordinateFormat.DECIMAL_FORMAT
	 * under Locale.ENGLISH so the decimal separator is a dot. Callers must pass the values in
	 * exactly this parameter order.
	 */
	private String BuildResultString(double a, double b, double c, double d1, double d2, double d3, double s)
	{
		String sResult = "";
		sResult = getResources().getString(R.string.ToolCalculateTriangleSidea)+":"+ String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, a) + "\n";
		sResult += getResources().getString(R.string.ToolCalculateTriangleSideb)+":"+ String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, b) + "\n";
		sResult += getResources().getString(R.string.ToolCalculateTriangleSidec)+":"+ String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, c) + "\n";
		sResult += getResources().getString(R.string.ToolCalculateTriangleAngleAlpha)+":"+ String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, d1) + "\n";
		sResult += getResources().getString(R.string.ToolCalculateTriangleAngleBeta)+":"+ String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, d2) + "\n";
		sResult += getResources().getString(R.string.ToolCalculateTriangleAngleGamma)+":"+ String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, d3) + "\n";
		sResult += getResources().getString(R.string.ToolCalculateResultArea)+":"+ String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, s) + "\n";
		return sResult;
	}

	@Override
	public void onClick(View view) {
		
		if (view.getId() == R.id.buttonAverageCaculate) {
			calculateTriangle();
		}
		else if (view.getId() == R.id.layoutSeclectCalculateMethod) {			
			// Request code 1 routes the user's choice back to onChoiceSelected's scheme branch;
			// the current index is passed so the present choice is marked.
			MultipleChoiceDialog.newInstance(getString(R.string.ToolCalculateTriangleCalculateMethod), calculateMethodNames, calculateMethodIndex, 1).show(getFragmentManager(), "SelectDialog");
		}
		else if (view.getId() == R.id.layoutPointCalculateA) {
			// Point IDs 201 to 203 tag the coordinate dialog so onCoordinateAdded and
			// onGpsRequested know which point to update; request codes 100, 200 and 300 play the
			// same role for the source picker.
			if (hasPointA) {
				int pointID = 201;
				CoordinatePointXyAddDialogFragment dlg = CoordinatePointXyAddDialogFragment.newInstance(getString(R.string.TitleSettingStakeoutNewPoint), pointID, pointANorth, pointAEast);
				dlg.show(getFragmentManager(), "CoordinatePointXYAdd");
			}
			else {
				pointPicker.showThreeSourceDialog(-1, 100);
			}
		}
		else if(view.getId() == R.id.layoutPointCalculateB)	{
			if (hasPointB) {
				int pointID = 202;
				CoordinatePointXyAddDialogFragment dlg = CoordinatePointXyAddDialogFragment.newInstance(getString(R.string.TitleSettingStakeoutNewPoint), pointID, pointBNorth, pointBEast);
				dlg.show(getFragmentManager(), "CoordinatePointXYAdd");
			}
			else {
				pointPicker.showThreeSourceDialog(-1, 200);
			}
		}
		else if(view.getId() == R.id.layoutPointCalculateC)	{
			if (hasPointC) {
				int pointID = 203;
				CoordinatePointXyAddDialogFragment dlg = CoordinatePointXyAddDialogFragment.newInstance(getString(R.string.TitleSettingStakeoutNewPoint), pointID, pointCNorth, pointCEast);
				dlg.show(getFragmentManager(), "CoordinatePointXYAdd");
			}
			else {
				pointPicker.showThreeSourceDialog(-1, 300);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// 左上角返回图标：关闭当前页面
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void finish() {

		super.finish();
		// Replaces the default close transition with this screen's own exit animation pair.
		overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A return without data updates nothing, and the superclass is not called either.
		if (data == null) {
			return;
		}

		Bundle bundle = data.getExtras();
		// Request codes 10, 11 and 12 are the ones passed to startPointManagerActivity for points
		// A, B and C; the returned extras carry the chosen point's north and east as strings.
		if (requestCode == 10) {
			setPointFromText(1, bundle.getString("ItemNorth"), bundle.getString("ItemEast"));
		}
		else if (requestCode == 11) {
			setPointFromText(2, bundle.getString("ItemNorth"), bundle.getString("ItemEast"));
		}
		else if (requestCode == 12) {
			setPointFromText(3, bundle.getString("ItemNorth"), bundle.getString("ItemEast"));
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Index 1, 2 or 3 selects point A, B or C, and any other index does nothing. The raw strings
	 * are shown exactly as given while their parsed values are stored, and the point is marked as
	 * set.
	 */
	private void setPointFromText(int index, String ConsthNorth, String ConsthEast)	{
		if (index == 1) {
			hasPointA = true;
			pointANorth = StringToDouble(ConsthNorth);
			pointAEast = StringToDouble(ConsthEast);
		
			setControlTxt(R.id.textviewShowAx, "N:" + ConsthNorth);
			setControlTxt(R.id.textviewShowAy, "E:" + ConsthEast);
		}
		else if (index == 2)	{
			hasPointB = true;
			pointBNorth = StringToDouble(ConsthNorth);
			pointBEast = StringToDouble(ConsthEast);
		
			setControlTxt(R.id.textviewShowBx, "N:" + ConsthNorth);
			setControlTxt(R.id.textviewShowBy, "E:" + ConsthEast);
		}
		else if (index == 3)	{
			hasPointC = true;
			pointCNorth = StringToDouble(ConsthNorth);
			pointCEast = StringToDouble(ConsthEast);

			setControlTxt(R.id.textviewShowCx, "N:" + ConsthNorth);
			setControlTxt(R.id.textviewShowCy, "E:" + ConsthEast);
		}
	}

	@Override
	public void onCoordinateAdded(int pointIndex, double northValue,
			double eastValue) {
		
		// Called by CoordinatePointXyAddDialogFragment with the tag it was opened with. Any tag other than 201
		// to 203 is ignored.
		if(pointIndex == 201) {
			hasPointA = true;
			pointANorth = northValue;
			pointAEast = eastValue;
			// Unlike the text path in setPointFromText, the label here is formatted from the
			// number itself.
			setControlTxt(R.id.textviewShowAx, String.format("N:"+ CoordinateFormat.DECIMAL_FORMAT, northValue));
			setControlTxt(R.id.textviewShowAy, String.format("E:"+ CoordinateFormat.DECIMAL_FORMAT, eastValue));

		}
		else if(pointIndex == 202) {
			hasPointB = true;
			pointBNorth = northValue;
			pointBEast = eastValue;
			setControlTxt(R.id.textviewShowBx, String.format("N:"+ CoordinateFormat.DECIMAL_FORMAT, northValue));
			setControlTxt(R.id.textviewShowBy, String.format("E:"+ CoordinateFormat.DECIMAL_FORMAT, eastValue));

		}
		else if(pointIndex == 203) {
			hasPointC = true;
			pointCNorth = northValue;
			pointCEast = eastValue;
			setControlTxt(R.id.textviewShowCx, String.format("N:"+ CoordinateFormat.DECIMAL_FORMAT, northValue));
			setControlTxt(R.id.textviewShowCy, String.format("E:"+ CoordinateFormat.DECIMAL_FORMAT, eastValue));

		}
	}

	/**
	 * When the coordinate dialog asks for another source (reValue true), the source picker for the
	 * same point is reopened with that point's request code.
	 */
	@Override
	public void onGpsRequested(int pointIndex, Boolean reValue) {
		
		if(reValue)	{			
			if(pointIndex == 201) {
				pointPicker.showThreeSourceDialog(-1, 100);
			}
			else if(pointIndex == 202) {
				pointPicker.showThreeSourceDialog(-1, 200);
			}
			else if(pointIndex == 203) {
				pointPicker.showThreeSourceDialog(-1, 300);
			}
		}
	}

	@Override
	public void onChoiceSelected(int requestCode, int index, ArrayList<String> data) {
		
		// Request 1 is the scheme choice; 100, 200 and 300 are the source choice for points A, B
		// and C.
		if (requestCode == 1) {
			// Schemes 0 to 3 show the three-value input block and hide the point block, and scheme
			// 4 does the reverse. The result is hidden on every change because it belongs to the
			// previous scheme.
			if ((index == 0) || (index == 1) || (index == 2) || (index == 3))	{
				setResultVisible(false);
				
				View layoutTriangleCalculate = findViewById(R.id.layoutTriangleCalculate);
				layoutTriangleCalculate.setVisibility(layoutTriangleCalculate == null ? View.GONE : View.VISIBLE);
				
				View pointCalculate = findViewById(R.id.layoutPointCalculate);
				pointCalculate.setVisibility(pointCalculate == null ? View.VISIBLE : View.GONE);
			}
			
			if(index == 0) {
				// Relabels the three inputs so their order matches what calculateTriangle passes
				// to the solver for this scheme.
				setControlTxt(R.id.textViewSeclectShow1, getResources().getString(R.string.ToolCalculateTriangleSidea));
				setControlTxt(R.id.textViewSeclectShow2, getResources().getString(R.string.ToolCalculateTriangleSideb));
				setControlTxt(R.id.textViewSeclectShow3, getResources().getString(R.string.ToolCalculateTriangleSidec));
			}
			else if(index == 1) {
				setControlTxt(R.id.textViewSeclectShow1, getResources().getString(R.string.ToolCalculateTriangleSidea));
				setControlTxt(R.id.textViewSeclectShow2, getResources().getString(R.string.ToolCalculateTriangleAngleGamma));
				setControlTxt(R.id.textViewSeclectShow3, getResources().getString(R.string.ToolCalculateTriangleSideb));
			}
			else if(index == 2) {
				setControlTxt(R.id.textViewSeclectShow1, getResources().getString(R.string.ToolCalculateTriangleSidea));
				setControlTxt(R.id.textViewSeclectShow2, getResources().getString(R.string.ToolCalculateTriangleAngleAlpha));
				setControlTxt(R.id.textViewSeclectShow3, getResources().getString(R.string.ToolCalculateTriangleAngleGamma));
			}
			else if(index == 3)	{
				setControlTxt(R.id.textViewSeclectShow1, getResources().getString(R.string.ToolCalculateTriangleAngleAlpha));
				setControlTxt(R.id.textViewSeclectShow2, getResources().getString(R.string.ToolCalculateTriangleSideb));
				setControlTxt(R.id.textViewSeclectShow3, getResources().getString(R.string.ToolCalculateTriangleAngleGamma));
			}
			else if(index == 4) {
				setResultVisible(false);
				
				View layoutTriangleCalculate = findViewById(R.id.layoutTriangleCalculate);
				layoutTriangleCalculate.setVisibility(layoutTriangleCalculate == null ? View.VISIBLE : View.GONE);
				
				View pointCalculate = findViewById(R.id.layoutPointCalculate);
				pointCalculate.setVisibility(pointCalculate == null ? View.GONE : View.VISIBLE);
			}
			// Stored after the layout changes; the new scheme's name is then shown in the
			// selector.
			calculateMethodIndex = index;
			setControlTxt(R.id.TextViewSeclectCalculateMethodShow, calculateMethodNames.get(calculateMethodIndex));
		}
		else if (requestCode == 100)
		{
			// Source 0 opens manual entry prefilled with A's current values. Source 1 takes the
			// current position. Source 2 opens the point manager, whose pick comes back through
			// onActivityResult with request code 10.
			if (index == 0) {
				int pointID = 201;
				CoordinatePointXyAddDialogFragment dlg = CoordinatePointXyAddDialogFragment.newInstance(getString(R.string.TitleSettingStakeoutNewPoint), pointID, pointANorth, pointAEast);
				dlg.show(getFragmentManager(), "CoordinatePointXYAdd");
			}
			else if(index == 1) {
				double[] values = pointPicker.getCurrentLocalPosition();
				// The position must have exactly three components, but only the first two (north,
				// east) are used. They are turned into text so that setPointFromText shows and
				// parses the same string.
				if (values.length != 3) {
					return;
				}

				String northValue = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[0]);
				String eastValue = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[1]);
				setPointFromText(1, northValue, eastValue);
			}
			else if(index == 2) {
				pointPicker.startPointManagerActivity(10);
			}
		}
		else if (requestCode == 200)
		{
			// Same three sources as for point A, using point ID 202 and request code 11.
			if (index == 0) {
				int pointID = 202;
				CoordinatePointXyAddDialogFragment dlg = CoordinatePointXyAddDialogFragment.newInstance(getString(R.string.TitleSettingStakeoutNewPoint), pointID, pointBNorth, pointBEast);
				dlg.show(getFragmentManager(), "CoordinatePointXYAdd");
			}
			else if(index == 1) {
				double[] values = pointPicker.getCurrentLocalPosition();
				if (values.length != 3) {
					return;
				}

				String northValue = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[0]);
				String eastValue = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[1]);
				setPointFromText(2, northValue, eastValue);
			}
			else if(index == 2) {
				pointPicker.startPointManagerActivity(11);
			}
		}
		else if (requestCode == 300)
		{
			// Same three sources for point C, using point ID 203 and request code 12.
			if (index == 0) {
				int pointID = 203;
				CoordinatePointXyAddDialogFragment dlg = CoordinatePointXyAddDialogFragment.newInstance(getString(R.string.TitleSettingStakeoutNewPoint), pointID, pointCNorth, pointCEast);
				dlg.show(getFragmentManager(), "CoordinatePointXYAdd");
			}
			else if(index == 1) {
				double[] values = pointPicker.getCurrentLocalPosition();
				if (values.length != 3) {
					return;
				}

				String northValue = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[0]);
				String eastValue = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[1]);
				setPointFromText(3, northValue, eastValue);
			}
			else if(index == 2) {
				pointPicker.startPointManagerActivity(12);
			}
		}
	}
}
