/*
 * Lets the user compute a point indirectly from known points, angles and distances, and also
 * drives two receiver-side modes from the same screen. The method index (the order of methodNames)
 * is the central state: onChoiceSelected uses it to switch layouts and set surveyOffsetType, and
 * calculate switches on that type. calculate reads the point fields through loadInputCoordinates,
 * checks the required points, feeds a CPositionOffset solver and shows the result, which
 * formatCoordinate caches so that saveResult can store it. Known points come from typed fields,
 * from the current position, or from the point manager via onActivityResult. For method 7, the
 * Send button pushes antenna settings to the receiver, and GnssSentenceEvent messages arriving
 * over EventBus report progress until a position is parsed and offered for saving. onCreate must
 * run initData before initViews, because initViews reads preferences and methodNames.
 */
package com.garnovex.basic.tool;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.egstar.R;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.CustomEditTextForNumeral;
import android.widget.ProgressBar;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.c.GnssSentenceEvent;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.toolposition.CPositionOffset;
import com.garnovex.toolposition.CPositionOffset_1Pt1Line1Angle;
import com.garnovex.toolposition.CPositionOffset_2Pt1Line1Angle;
import com.garnovex.toolposition.CPositionOffset_2Pt2Angle;
import com.garnovex.toolposition.CPositionOffset_2Pt2Line;
import com.garnovex.toolposition.CPositionOffset_3Pt;
import com.garnovex.toolposition.CPositionOffset_4Pt;
import com.garnovex.toolposition.SurveyOffsetType;
import com.garnovex.toolposition.ToolAngle;
import com.garnovex.toolposition.ToolCoordinate;
import com.garnovex.toolposition.ToolDistance;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateIndirectSurveyActivity extends CustomActivity
		implements View.OnClickListener, MultipleChoiceListener
{
	/**
	 * The order of this list is the method index used by onChoiceSelected, onClick and the stored
	 * "SelectMethod" preference.
	 */
	private ArrayList<String> methodNames = new ArrayList<String>();
	/**
	 * Index into methodNames. Indices 0–5 select a solver; 6 and 7 are receiver modes that have no
	 * calculation. finish saves this value and initViews restores it.
	 */
	private int selectedMethod = 0;
	/**
	 * Set only by cases 0–5 of onChoiceSelected. calculate reads it to choose the solver and the
	 * fields it needs.
	 */
	private SurveyOffsetType surveyOffsetType;
	private ProgressBar progressBar;

	/**
	 * Known point for the polar method (index 0). It is filled from the A fields, the current
	 * position (dialog 100), the point manager (request 10), or at launch from LocationManager2
	 * when the intent carries extras.
	 */
	private ToolCoordinate originPoint = new ToolCoordinate();
	/**
	 * pointB to pointE are the known points for methods 1–5. They are read from the CoordrA to
	 * CoordrD field groups and set by dialogs 101–104 or requests 11–14, in that order.
	 */
	private ToolCoordinate pointB = new ToolCoordinate();
	private ToolCoordinate pointC = new ToolCoordinate();
	private ToolCoordinate pointD = new ToolCoordinate();
	private ToolCoordinate pointE = new ToolCoordinate();
	private CustomEditTextForNumeral angle1Edit;
	private CustomEditTextForNumeral angle2Edit;
	private TextView line1View;
	private TextView line2View;
	private CustomEditTextForNumeral alphaAngleEdit;
	/**
	 * Last calculated result, written only by formatCoordinate and stored by saveResult.
	 */
	private double lastNorth = 0.0;
	private double lastEast = 0.0;
	private double lastHeight = 0.0;
	/**
	 * Gates saveResult. It is cleared when calculate starts and when the method changes, and
	 * formatCoordinate copies it from the solver result.
	 */
	private boolean resultValid = false;
	private SharedPreferences preferences = null;
	TopDevice deviceManager;
	/**
	 * Comes from the "EPAngle" extra and defaults to 0.0. It is shown in the alpha angle field,
	 * which is then locked.
	 */
	private double epAngle = 0.0;

	private PointDataSelector coordinatePicker = null;

	/**
	 * Besides building the display text, it caches N, E, H and validity into the last* fields and
	 * resultValid, so saveResult always stores the coordinate most recently shown. The text is
	 * three lines, N:, E: and H:, each formatted with CoordinateFormat.DECIMAL_FORMAT and ending
	 * in a newline.
	 */
	private String formatCoordinate(ToolCoordinate coord)
	{
		lastNorth = coord.getDCoorN();
		lastEast = coord.getDCoorE();
		lastHeight = coord.getDCoorH();
		resultValid = coord.getBValidity();
		String coordinate = String.format("N:" + CoordinateFormat.DECIMAL_FORMAT, coord.getDCoorN()) + "\n";
		coordinate += String.format("E:" + CoordinateFormat.DECIMAL_FORMAT, coord.getDCoorE()) + "\n";
		coordinate += String.format("H:" + CoordinateFormat.DECIMAL_FORMAT, coord.getDCoorH()) + "\n";
		return coordinate;
	}

	/**
	 * Tabs A–D choose which point's input group is shown. Their visibility depends on how many
	 * points the method needs.
	 */
	private TextView pointATab;
	private TextView pointBTab;
	private TextView pointCTab;
	private TextView pointDTab;

	/**
	 * Index 1–4 gives the tab colour to A–D and greys the other three. Any other value leaves
	 * every colour as it is.
	 */
	private void highlightTab(int pointIndex)
	{
		switch (pointIndex)
		{
			case 1:
				pointATab.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
				pointBTab.setTextColor(getResources().getColor(R.color.ui_minor_color));
				pointCTab.setTextColor(getResources().getColor(R.color.ui_minor_color));
				pointDTab.setTextColor(getResources().getColor(R.color.ui_minor_color));
				break;
			case 2:
				pointATab.setTextColor(getResources().getColor(R.color.ui_minor_color));
				pointBTab.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
				pointCTab.setTextColor(getResources().getColor(R.color.ui_minor_color));
				pointDTab.setTextColor(getResources().getColor(R.color.ui_minor_color));
				break;
			case 3:
				pointATab.setTextColor(getResources().getColor(R.color.ui_minor_color));
				pointBTab.setTextColor(getResources().getColor(R.color.ui_minor_color));
				pointCTab.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
				pointDTab.setTextColor(getResources().getColor(R.color.ui_minor_color));
				break;
			case 4:
				pointATab.setTextColor(getResources().getColor(R.color.ui_minor_color));
				pointBTab.setTextColor(getResources().getColor(R.color.ui_minor_color));
				pointCTab.setTextColor(getResources().getColor(R.color.ui_minor_color));
				pointDTab.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
				break;
		}
	}

	/**
	 * A null coordinate leaves the fields untouched. The values are written as formatted text, and
	 * that text is what loadInputCoordinates reads back later.
	 */
	private void showCoordinate(int editNorthIDw, int editEastIDw, int editHeightID,
								ToolCoordinate toolCoordinate)
	{
		if (toolCoordinate != null)
		{
			setControlEditText(editNorthIDw, String.format(CoordinateFormat.DECIMAL_FORMAT, toolCoordinate.getDCoorN()));
			setControlEditText(editEastIDw, String.format(CoordinateFormat.DECIMAL_FORMAT, toolCoordinate.getDCoorE()));
			setControlEditText(editHeightID, String.format(CoordinateFormat.DECIMAL_FORMAT, toolCoordinate.getDCoorH()));
		}
	}

	private void setTabVisibility(boolean dot1, boolean dot2, boolean dot3, boolean dot4)
	{
		pointATab.setVisibility(dot1 ? View.VISIBLE : View.GONE);
		pointBTab.setVisibility(dot2 ? View.VISIBLE : View.GONE);
		pointCTab.setVisibility(dot3 ? View.VISIBLE : View.GONE);
		pointDTab.setVisibility(dot4 ? View.VISIBLE : View.GONE);
	}

	/**
	 * The annal flag switches between two screen modes: on, it shows the receiver layout, Send and
	 * the progress bar; off, it shows the title row with Calculate and Save. progressBar must
	 * already be assigned when this runs.
	 */
	private void setLayoutVisibility(boolean dot, boolean format, boolean select1, boolean select2,
									boolean annal, boolean result)
	{
		findViewById(R.id.layoutIndirectSurveyPoint).setVisibility(dot ? View.VISIBLE : View.GONE);
		findViewById(R.id.layoutIndirectSurveyOrdinary).setVisibility(format ? View.VISIBLE : View.GONE);
		findViewById(R.id.layoutIndirectSurveySeclect1).setVisibility(select1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.layoutIndirectSurveySeclect2).setVisibility(select2 ? View.VISIBLE : View.GONE);
		findViewById(R.id.linearlayoutAnnal).setVisibility(annal ? View.VISIBLE : View.GONE);
		findViewById(R.id.linearlayoutTitle).setVisibility(annal ? View.GONE : View.VISIBLE);
		findViewById(R.id.layoutIndirectSurveyResult).setVisibility(result ? View.VISIBLE : View.GONE);

		findViewById(R.id.buttonIndirectSurveyCaculate).setVisibility(annal ? View.GONE : View.VISIBLE);
		findViewById(R.id.buttonIndirectSurveySave).setVisibility(annal ? View.GONE : View.VISIBLE);
		findViewById(R.id.buttonIndirectSurveySend).setVisibility(annal ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(annal ? View.VISIBLE : View.GONE);
	}

	private void initData()
	{
		coordinatePicker = new PointDataSelector(this);
		deviceManager = TopDevice.getInstance(null);
		// The adds below set the method indices 0–7. onChoiceSelected, calculate and the stored
		// preference all depend on this order.
		if (methodNames != null)
		{
			methodNames.clear();
			methodNames.add(getResources().getString(
					R.string.ToolCalculateIndirectSurveyPolar));
			methodNames.add(getResources().getString(
					R.string.ToolCalculateIndirectSurveyDistance));
			methodNames.add(getResources().getString(
					R.string.ToolCalculateIndirectSurveyFront));
			methodNames.add(getResources().getString(
					R.string.ToolCalculateIndirectSurveyBack));
			methodNames.add(getResources().getString(
					R.string.ToolCalculateIndirectSurveySide));
			methodNames.add(getResources().getString(
					R.string.ToolCalculateIndirectSurveyIntersect));
			methodNames.add(getResources().getString(
					R.string.ToolCalculateIndirectSurveyTotalStationCoord));
			methodNames.add(getResources().getString(
					R.string.RTKShakeToShake));
		}
		// Holds the "SelectMethod" index between launches. initViews reads it, so this assignment
		// must come first.
		preferences = getSharedPreferences("CoordinatePerference", MODE_PRIVATE);
	}

	/**
	 * Mode 0 reads only originPoint and returns. Modes 1–3 read B and C (and D for mode 3), then
	 * break to the tail, which reads B, C, D and E again from their fields, so all four end up
	 * matching the text fields. Other modes return without reading. A point is invalid only when
	 * N, E and H are all exactly 0.0; for example, N=0, E=0, H=5 counts as valid. Values picked
	 * earlier are re-read from the formatted text, so they carry the precision of DECIMAL_FORMAT.
	 */
	private void loadInputCoordinates(int mode)
	{
		switch (mode)
		{
			case 0:
				originPoint.setBValidity(true);
				originPoint.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewPointA1));
				originPoint.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewPointA2));
				originPoint.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewPointA3));
				if (originPoint.getDCoorE() == 0.0 && originPoint.getDCoorH() == 0.0 && originPoint.getDCoorN() == 0.0)
				{
					originPoint.setBValidity(false);
				}else
				{
					originPoint.setBValidity(true);
				}
				return;
			case 1:
				pointB.setBValidity(true);
				pointB.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA1));
				pointB.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA2));
				pointB.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA3));
				if (pointB.getDCoorE() == 0.0 && pointB.getDCoorH() == 0.0 && pointB.getDCoorN() == 0.0)
				{
					pointB.setBValidity(false);
				}else
				{
					pointB.setBValidity(true);
				}
				pointC.setBValidity(true);
				pointC.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB1));
				pointC.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB2));
				pointC.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB3));
				if (pointC.getDCoorE() == 0.0 && pointC.getDCoorH() == 0.0 && pointC.getDCoorN() == 0.0)
				{
					pointC.setBValidity(false);
				}else
				{
					pointC.setBValidity(true);
				}
				break;
			case 2:
			case 3:
				pointB.setBValidity(true);
				pointB.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA1));
				pointB.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA2));
				pointB.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA3));
				if (pointB.getDCoorE() == 0.0 && pointB.getDCoorH() == 0.0 && pointB.getDCoorN() == 0.0)
				{
					pointB.setBValidity(false);
				}else
				{
					pointB.setBValidity(true);
				}
				pointC.setBValidity(true);
				pointC.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB1));
				pointC.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB2));
				pointC.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB3));
				if (pointC.getDCoorE() == 0.0 && pointC.getDCoorH() == 0.0 && pointC.getDCoorN() == 0.0)
				{
					pointC.setBValidity(false);
				}else
				{
					pointC.setBValidity(true);
				}if (mode == 3)
				{
					pointD.setBValidity(true);
					pointD.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC1));
					pointD.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC2));
					pointD.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC3));
					if (pointD.getDCoorE() == 0.0 && pointD.getDCoorH() == 0.0 && pointD.getDCoorN() == 0.0)
					{
						pointD.setBValidity(false);
					}else
					{
						pointD.setBValidity(true);
					}
				}
				break;
			default:
				return;
		}
		// Reached only from modes 1–3. The same validity rule is applied to each of the four
		// points.
		pointB.setBValidity(true);
		pointB.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA1));
		pointB.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA2));
		pointB.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA3));
		if (pointB.getDCoorE() == 0.0 && pointB.getDCoorH() == 0.0 && pointB.getDCoorN() == 0.0)
		{
			pointB.setBValidity(false);
		}else
		{
			pointB.setBValidity(true);
		}
		pointC.setBValidity(true);
		pointC.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB1));
		pointC.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB2));
		pointC.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB3));
		if (pointC.getDCoorE() == 0.0 && pointC.getDCoorH() == 0.0 && pointC.getDCoorN() == 0.0)
		{
			pointC.setBValidity(false);
		}else
		{
			pointC.setBValidity(true);
		}	
		pointD.setBValidity(true);
		pointD.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC1));
		pointD.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC2));
		pointD.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC3));
		if (pointD.getDCoorE() == 0.0 && pointD.getDCoorH() == 0.0 && pointD.getDCoorN() == 0.0)
		{
			pointD.setBValidity(false);
		}else
		{
			pointD.setBValidity(true);
		}

		pointE.setBValidity(true);
		pointE.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrD1));
		pointE.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrD2));
		pointE.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrD3));
		if (pointE.getDCoorE() == 0.0 && pointE.getDCoorH() == 0.0 && pointE.getDCoorN() == 0.0)
		{
			pointE.setBValidity(false);
		}else
		{
			pointE.setBValidity(true);
		}

	}

	/**
	 * Shows the header and content view of each point group A–D. Every caller in this class passes
	 * exactly one true, so only one input group is visible at a time.
	 */
	private void setCommonLayoutVisibility(boolean A, boolean B, boolean C, boolean D)
	{
		findViewById(R.id.layoutToolCalculateCommonA).setVisibility(A?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutToolCalculateCommonContentA).setVisibility(A?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutToolCalculateCommonB).setVisibility(B?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutToolCalculateCommonContentB).setVisibility(B?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutToolCalculateCommonC).setVisibility(C?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutToolCalculateCommonContentC).setVisibility(C?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutToolCalculateCommonD).setVisibility(D?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutToolCalculateCommonContentD).setVisibility(D?View.VISIBLE:View.GONE);
	}

	private void initViews()
	{
		// progressBar and the line and angle views must be assigned before onChoiceSelected runs
		// below, because it uses them.
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		// Every tab and point-group header routes to onClick, which tells them apart by view ID.
		pointATab = (TextView) findViewById(R.id.TextViewPointA);
		pointBTab = (TextView) findViewById(R.id.TextViewPointB);
		pointCTab = (TextView) findViewById(R.id.TextViewPointC);
		pointDTab = (TextView) findViewById(R.id.TextViewPointD);
		pointATab.setOnClickListener(this);
		pointBTab.setOnClickListener(this);
		pointCTab.setOnClickListener(this);
		pointDTab.setOnClickListener(this);
		findViewById(R.id.buttonIndirectSurveyCaculate).setOnClickListener(this);
		findViewById(R.id.buttonIndirectSurveySave).setOnClickListener(this);
		findViewById(R.id.buttonIndirectSurveySend).setOnClickListener(this);

		// The method selector and point-source headers may be missing from the layout, so each one
		// is null-checked before it gets a listener.
		if (findViewById(R.id.layoutIndirectSurveySeclect) != null)
		{
			findViewById(R.id.layoutIndirectSurveySeclect).setOnClickListener(this);
		}

		if (findViewById(R.id.layoutToolCalculatePointA) != null)
		{
			findViewById(R.id.layoutToolCalculatePointA).setOnClickListener(this);
		}
		if (findViewById(R.id.layoutToolCalculateCommonA) != null)
		{
			findViewById(R.id.layoutToolCalculateCommonA).setOnClickListener(this);
		}
		if (findViewById(R.id.layoutToolCalculateCommonB) != null)
		{
			findViewById(R.id.layoutToolCalculateCommonB).setOnClickListener(this);
		}
		if (findViewById(R.id.layoutToolCalculateCommonC) != null)
		{
			findViewById(R.id.layoutToolCalculateCommonC).setOnClickListener(this);
		}
		if (findViewById(R.id.layoutToolCalculateCommonD) != null)
		{
			findViewById(R.id.layoutToolCalculateCommonD).setOnClickListener(this);
		}
		// When getUnitAngle returns 0, the angle edits get an empty format; any other value gives
		// them the degree-minute-second mask. The same rule is repeated for angle1Edit and
		// angle2Edit below.
		int unitAngle = AppConfig.getInstance(null).getUnitAngle();
		alphaAngleEdit = (CustomEditTextForNumeral) findViewById(R.id.editTextPointAngleAlpha);
		if (unitAngle == 0)
		{
			alphaAngleEdit.applyFormat("");
		}else {
			alphaAngleEdit.applyFormat("+000°00′00.0000″");
		}
		// Any extras bundle triggers this branch, even one without "EPAngle". In that case the
		// angle is 0.0 and the origin is still taken from LocationManager2.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// 设置界面中控件禁止可用
			findViewById(R.id.editTextPointAngleAlpha).setEnabled(false);
			epAngle = bundle.getDouble("EPAngle", 0.0);
			alphaAngleEdit.setText(CoordinateFormat.formatAngle(epAngle, 8, true));

			// 设置原点坐标
			originPoint.setBValidity(true);
			originPoint.setDCoorN(LocationManager2.getInstance().getNorth());
			originPoint.setDCoorE(LocationManager2.getInstance().getEast());
			originPoint.setDCoorH(LocationManager2.getInstance().getHeight());
			showCoordinate(R.id.TextViewPointA1,
					R.id.TextViewPointA2,
					R.id.TextViewPointA3,
					originPoint);
		}
		// These four views must be assigned before the onChoiceSelected call below, which toggles
		// their visibility for methods 1, 2 and 4.
		angle1Edit = (CustomEditTextForNumeral) findViewById(R.id.editTextAngle1);
		angle2Edit = (CustomEditTextForNumeral) findViewById(R.id.editTextAngle2);
		line1View = (TextView) findViewById(R.id.editTextLine1);
		line2View = (TextView) findViewById(R.id.editTextLine2);
		if (unitAngle == 0)
		{
			angle1Edit.applyFormat("");
			angle2Edit.applyFormat("");
		}else {
			angle1Edit.applyFormat("+000°00′00.0000″");
			angle2Edit.applyFormat("+000°00′00.0000″");
		}

		// Restores the method saved by finish(). A stored index outside the list skips the label,
		// but onChoiceSelected is still called with it.
		selectedMethod = preferences
				.getInt("SelectMethod", 0);
		if ((methodNames.size() > 0) && (selectedMethod < methodNames.size()))
		{
			setControlTxt(
					R.id.TextViewIndirectSurveyMethodShow,
					methodNames.get(selectedMethod));
		}
		// Dialog ID 1 replays a method choice. It sets up layouts, tabs and surveyOffsetType
		// exactly as if the user had picked the stored index.
		onChoiceSelected(1, selectedMethod, methodNames);

		// The antenna height and height mode come from the project config. The mode is used as a
		// child index of radioGroupHigh, so it must be less than that group's child count.
		inputEditText = (EditText)findViewById(R.id.editTextInput);
		highRadioGroup = (RadioGroup)findViewById(R.id.radioGroupHigh);
		highRadioGroup.setOnCheckedChangeListener(new IndirectSurveyCheckedListener(this));
		antennaHeight = (float)ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight();
		inputEditText.setText(CoordinateFormat.format(antennaHeight));
		antennaIndex = ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getHeightMode();
		highRadioGroup.check(highRadioGroup.getChildAt(antennaIndex).getId());
	}

	/**
	 * Sent in this order by sendCoordinates. Only when both sends succeed is the result thread
	 * started.
	 */
	private final String authKeyA = "5A 36 34 30 38 38 03";
	private final String authKeyB = "Ed";

	/**
	 * Stores the cached last* coordinate under the next point name from SurveyItemManager, with an
	 * empty second entry, and then closes the screen through finish. It does nothing but show a
	 * tip when no valid result exists.
	 */
	private void saveResult()
	{
		if (resultValid)
		{
			ArrayList<String> listResult = new ArrayList<String>();
			listResult.add(SurveyItemManager.getInstance(null)
					.nextPointName());
			listResult.add("");

			SurveyItemManager.getInstance(null).insertItems(java.util.Arrays.asList(
					SurveyItemManager.getInstance(null).createSurveyItem(
					CoordinateFormat.fromNorthEastHeight(lastNorth, lastEast,
							lastHeight), listResult)), null, null);
			finish();
		} else
			ShowTipsInfo(getResources().getString(
					R.string.SurfaceManagerOperationDenyForNoData));
	}

	/**
	 * Clearing the result text and resultValid first means that an early return for a missing
	 * point leaves nothing that can be saved. Each case builds its solver, loads the fields, and
	 * checks the points in order. The first invalid point shows a tip and switches to its tab and
	 * input group.
	 */
	private void calculate()
	{
		// This base instance is used only when surveyOffsetType matches none of the six cases.
		CPositionOffset offsetCoordinate = new CPositionOffset();
		ToolAngle tempAngle = new ToolAngle();
		ToolDistance tempDistance = new ToolDistance();
		setControlTxt(R.id.textViewIndirectSurveyResult, "");
		resultValid = false;
		switch (surveyOffsetType)
		{
			// Polar: the height from editTextPointLineH travels with the angle, and the distance
			// carries a height of 0.
			case SURVEY_OFFSET_TYPE_1PT_1LINE_1ANGLE:
				offsetCoordinate = new CPositionOffset_1Pt1Line1Angle();
				loadInputCoordinates(0);
				if (!originPoint.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
					highlightTab(1);
					setCommonLayoutVisibility(true,false,false,false);
					return;
				}
				tempAngle.setDAngle(CoordinateFormat
						.parseAngle(alphaAngleEdit.getText().toString()));
				tempAngle.setDDHeight(getEditViewIDToGetDoubleValue(R.id.editTextPointLineH));
				offsetCoordinate.SetKnownAngleAndHeight1(tempAngle);
				tempDistance
						.setDDistance(getEditViewIDToGetDoubleValue(R.id.editTextPointLine));
				tempDistance.setDDHeight(0.0);
				offsetCoordinate.SetKnownDistanceAndHeight1(tempDistance);
				offsetCoordinate.SetKnownPointP1(originPoint);
				break;
			// Distance intersection: the two distances come from line1View and line2View, with
			// known points B and C.
			case SURVEY_OFFSET_TYPE_2PT_2LINE:
				offsetCoordinate = new CPositionOffset_2Pt2Line();
				loadInputCoordinates(1);
				if (!pointB.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
					highlightTab(1);
					setCommonLayoutVisibility(true,false,false,false);
					return;
				}
				if (!pointC.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonB));
					highlightTab(2);
					setCommonLayoutVisibility(false,true,false,false);
					return;
				}
				tempDistance.setDDistance(StringToDouble(line1View.getText().toString()));
				tempDistance.setDDHeight(0.0);
				offsetCoordinate.SetKnownDistanceAndHeight1(tempDistance);

				tempDistance.setDDistance(StringToDouble(line2View.getText().toString()));
				tempDistance.setDDHeight(0.0);
				offsetCoordinate.SetKnownDistanceAndHeight2(tempDistance);

				offsetCoordinate.SetKnownPointP1(pointB);
				offsetCoordinate.SetKnownPointP2(pointC);
				break;
			// Angle intersection: the two parsed angles go into the first and second angle slots,
			// with known points B and C.
			case SURVEY_OFFSET_TYPE_2PT_2ANGLE:
				offsetCoordinate = new CPositionOffset_2Pt2Angle();
				loadInputCoordinates(1);
				if (!pointB.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
					highlightTab(1);
					setCommonLayoutVisibility(true,false,false,false);
					return;
				}
				if (!pointC.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonB));
					highlightTab(2);
					setCommonLayoutVisibility(false,true,false,false);
					return;
				}
				tempAngle.setDAngle(CoordinateFormat.parseAngle(angle1Edit
						.getText().toString()));
				tempAngle.setDDHeight(0.0);
				offsetCoordinate.SetKnownAngleAndHeight1(tempAngle);

				tempAngle.setDAngle(CoordinateFormat.parseAngle(angle2Edit
						.getText().toString()));
				tempAngle.setDDHeight(0.0);
				offsetCoordinate.SetKnownAngleAndHeight2(tempAngle);

				offsetCoordinate.SetKnownPointP1(pointB);
				offsetCoordinate.SetKnownPointP2(pointC);
				break;
			// Three-point method: mode 2 loads B, C and D, and all three must be valid.
			case SURVEY_OFFSET_TYPE_3PT:
				offsetCoordinate = new CPositionOffset_3Pt();
				loadInputCoordinates(2);
				if (!pointB.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
					highlightTab(1);
					setCommonLayoutVisibility(true,false,false,false);
					return;
				}
				if (!pointC.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonB));
					highlightTab(2);
					setCommonLayoutVisibility(false,true,false,false);
					return;
				}

				if (!pointD.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonC));
					highlightTab(3);
					setCommonLayoutVisibility(false,false,true,false);
					return;
				}
				offsetCoordinate.SetKnownPointP1(pointB);
				offsetCoordinate.SetKnownPointP2(pointC);
				offsetCoordinate.SetKnownPointP3(pointD);
				break;
			case SURVEY_OFFSET_TYPE_2PT_1LINE_1ANGLE:
				offsetCoordinate = new CPositionOffset_2Pt1Line1Angle();
				loadInputCoordinates(1);
				if (!pointB.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
					highlightTab(1);
					setCommonLayoutVisibility(true,false,false,false);
					return;
				}
				if (!pointC.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonB));
					highlightTab(2);
					setCommonLayoutVisibility(false,true,false,false);
					return;
				}
				// Method 4 shows only angle1Edit and line2View. Their values go into the second
				// angle slot and second distance slot, so the field-to-slot pairing has to change
				// along with the layout in onChoiceSelected.
				tempAngle.setDAngle(CoordinateFormat.parseAngle(angle1Edit
						.getText().toString()));
				tempAngle.setDDHeight(0.0);
				offsetCoordinate.SetKnownAngleAndHeight2(tempAngle);

				tempDistance.setDDistance(StringToDouble(line2View.getText().toString()));
				tempDistance.setDDHeight(0.0);
				offsetCoordinate.SetKnownDistanceAndHeight2(tempDistance);

				offsetCoordinate.SetKnownPointP1(pointB);
				offsetCoordinate.SetKnownPointP2(pointC);
				break;
			// Four-point method: mode 3 loads B to E, and each is checked in order.
			case SURVEY_OFFSET_TYPE_4PT:
				offsetCoordinate = new CPositionOffset_4Pt();
				loadInputCoordinates(3);
				if (!pointB.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
					highlightTab(1);
					setCommonLayoutVisibility(true,false,false,false);
					return;
				}
				if (!pointC.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonB));
					highlightTab(2);
					setCommonLayoutVisibility(false,true,false,false);
					return;
				}

				if (!pointD.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonC));
					highlightTab(3);
					setCommonLayoutVisibility(false,false,true,false);
					return;
				}

				if (!pointE.getBValidity())
				{
					ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonD));
					highlightTab(4);
					setCommonLayoutVisibility(false,false,false,true);
					return;
				}
				offsetCoordinate.SetKnownPointP1(pointB);
				offsetCoordinate.SetKnownPointP2(pointC);
				offsetCoordinate.SetKnownPointP3(pointD);
				offsetCoordinate.SetKnownPointP4(pointE);
				break;
		}

		// A null result gives no feedback at all. A result marked invalid shows a failure tip and
		// hides the result panel.
		ToolCoordinate coordinate = offsetCoordinate
				.GetOffsetCoordinate();
		if (coordinate != null)
		{
			View v = findViewById(R.id.layoutIndirectSurveyResult);
			if (v != null)
			{
				if (coordinate.getBValidity())
				{
					// Catches a numeric failure that still reports valid. Java formats NaN as
					// "NaN", so a north of NaN matches here, while 1234.5 would give "1234.50".
					// This check runs before formatCoordinate, so resultValid stays false in that
					// case.
					if ((String.format(Locale.ENGLISH, "%.2f", coordinate.getDCoorN())).equals("NaN"))
					{
						ShowTipsInfo(getString(R.string.CustomCaculateFaile));
						return;
					}
					String strResult = formatCoordinate(coordinate);
					v.setVisibility(View.VISIBLE);
					setControlTxt(R.id.textViewIndirectSurveyResult, strResult);
					ScrollView scrollView = (ScrollView) findViewById(R.id.scrollViewIndirectSurvey);
					if (scrollView != null)
					{
						// Posting the scroll lets the result panel, just made visible, be laid out
						// first.
						scrollView.post(new IndirectSurveyScrollRunnable(this, scrollView, v));
					}
				} else
				{
					ShowTipsInfo(getString(R.string.CustomCaculateFaile));
					v.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Each sendRaw must return true before the next step runs. The worker thread later calls
	 * dismissAndFinish.
	 */
	private void sendCoordinates()
	{
		if (deviceManager.sendRaw(authKeyA))
		{
			if (deviceManager.sendRaw(authKeyB))
			{
				new Thread(new IndirectSurveyResultRunnable(this)).start();
			}
		}
	}
	private float antennaHeight = 0.0f;
	private int antennaIndex = 0;
	private EditText inputEditText;
	private RadioGroup highRadioGroup;

	/**
	 * Stores the antenna mode and height in SicClient, sends an empty raw command, sets the
	 * protocol version, and then enables the sensor. The success tip appears only if setSensorSmc
	 * returns true.
	 */
	private void applySettings()
	{
		SicClient.getInstance().setAntennaMeasurement(antennaIndex, antennaHeight);   //Antenna configuration
		deviceManager.sendRaw("");
		deviceManager.setProtocolVersion(201);

		if (SicClient.getInstance().setSensorSmc(true)){
			ShowTipsInfo(getString(R.string.setting_rtk_net_setting_success));
		}
	}

	/**
	 * Latitude and longitude in signed decimal degrees, plus height, filled by onEventMainThread
	 * just before showSaveDialog reads them.
	 */
	double[] resultValues = new double[3];

	/**
	 * Converts the latitude, longitude and altitude to local N/E/H and shows them in the add-point
	 * layout with its radio group and confirm rows hidden. collectType is set globally before the
	 * dialog opens.
	 */
	protected void showSaveDialog()
	{
		CoordinateResult coord = CoordinateFormat.fromLatLonAltitude(resultValues[0], resultValues[1], resultValues[2]);
		UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_immediately;
		View addPoint = getLayoutInflater().inflate(R.layout.layout_survey_point_manage_page_add_point, null);
		CustomAlertDialogBuilder builder =  new CustomAlertDialogBuilder(this);
		builder.setTitle(R.string.global_tip)
				.setPositiveButton(R.string.ToolCalculateSaveResult, new IndirectSurveyPointSaveListener(this, addPoint, coord))
				.setNegativeButton(R.string.global_cancel, new IndirectSurveyDialogCancelListener(this));
		addPoint.findViewById(R.id.layoutRadioGroup).setVisibility(View.GONE);
		addPoint.findViewById(R.id.layoutCoordinateComfirm).setVisibility(View.GONE);

		TextView northView = (TextView)addPoint.findViewById(R.id.textViewNoth);
		TextView eastView = (TextView)addPoint.findViewById(R.id.textViewEath);
		TextView heightView = (TextView)addPoint.findViewById(R.id.textViewControlCollectValue_3);
		northView.setText(CoordinateFormat.format(coord.getNorth()));
		eastView.setText(CoordinateFormat.format(coord.getEast()));
		heightView.setText(CoordinateFormat.format(coord.getHeight()));

		builder.setView(addPoint);
		builder.create().show();
	}

	/**
	 * Dialog ID 1 is the method choice. IDs 100–104 are the source dialogs for points A–E: which 0
	 * copies the current local position, and which 1 opens the point manager with request code
	 * 10–14.
	 */
	@Override
	public void onChoiceSelected(int dialogID, int which,
								ArrayList<String> selectedItems)
	{
		ImageView imageMethod = (ImageView) findViewById(R.id.imageviewMethodShow);

		View fourthPointLayout = findViewById(R.id.layoutToolCalculateCommonD);

		// 间接测量方法选择
		if (dialogID == 1)
		{
			switch (which)
			{
				case 0: // 极坐标
					setLayoutVisibility(true, false, false, false, false, false);
					setTabVisibility(true, false, false, false);
					surveyOffsetType = SurveyOffsetType.SURVEY_OFFSET_TYPE_1PT_1LINE_1ANGLE;
					imageMethod.setImageDrawable(getResources().getDrawable(
							R.drawable.tool_calculate_polar));
					break;
				case 1: // 距离交会
					setControlTxt(R.id.TextViewCoordR1, getResources().getString(
							R.string.ToolCalculateIndirectSurveyLineR1));
					setControlTxt(R.id.TextViewCoordR2, getResources().getString(
							R.string.ToolCalculateIndirectSurveyLineR2));

					setLayoutVisibility(false, true, true, false, false, false);
					setTabVisibility(true, true, false, false);
					line1View.setVisibility(View.VISIBLE);
					line2View.setVisibility(View.VISIBLE);
					angle1Edit.setVisibility(View.GONE);
					angle2Edit.setVisibility(View.GONE);
					surveyOffsetType = SurveyOffsetType.SURVEY_OFFSET_TYPE_2PT_2LINE;
					imageMethod.setImageDrawable(getResources().getDrawable(
							R.drawable.tool_calculate_distance));
					break;
				case 2: // 前方交会
					setControlTxt(R.id.TextViewCoordR1, getResources().getString(
							R.string.ToolCalculateIndirectSurveyAlpha));
					setControlTxt(R.id.TextViewCoordR2, getResources().getString(
							R.string.ToolCalculateIndirectSurveyBeta));

					setLayoutVisibility(false, true, true, false, false, false);
					setTabVisibility(true, true, false, false);
					angle1Edit.setVisibility(View.VISIBLE);
					angle2Edit.setVisibility(View.VISIBLE);
					line1View.setVisibility(View.GONE);
					line2View.setVisibility(View.GONE);
					surveyOffsetType = SurveyOffsetType.SURVEY_OFFSET_TYPE_2PT_2ANGLE;
					imageMethod.setImageDrawable(getResources().getDrawable(
							R.drawable.tool_calculate_front));
					break;
				case 3: // 后方交会
					fourthPointLayout.setVisibility(View.INVISIBLE);
					setLayoutVisibility(false, true, false, true, false, false);
					setTabVisibility(true, true, true, false);
					surveyOffsetType = SurveyOffsetType.SURVEY_OFFSET_TYPE_3PT;
					imageMethod.setImageDrawable(getResources().getDrawable(
							R.drawable.tool_calculate_3point));
					break;
				case 4:
					setControlTxt(R.id.TextViewCoordR1, getResources().getString(
							R.string.ToolCalculateIndirectSurveyAlpha));
					setControlTxt(R.id.TextViewCoordR2, getResources().getString(
							R.string.ToolCalculateIndirectSurveyLineR));

					setLayoutVisibility(false, true, true, false, false, false);
					setTabVisibility(true, true, false, false);
					angle1Edit.setVisibility(View.VISIBLE);
					line2View.setVisibility(View.VISIBLE);
					angle2Edit.setVisibility(View.GONE);
					line1View.setVisibility(View.GONE);
					surveyOffsetType = SurveyOffsetType.SURVEY_OFFSET_TYPE_2PT_1LINE_1ANGLE;
					imageMethod.setImageDrawable(getResources().getDrawable(
							R.drawable.tool_calculate_2point_line_angle));
					break;
				case 5:
					fourthPointLayout.setVisibility(View.VISIBLE);
					setLayoutVisibility(false, true, false, true, false, false);
					setTabVisibility(true, true, true, true);
					surveyOffsetType = SurveyOffsetType.SURVEY_OFFSET_TYPE_4PT;
					imageMethod.setImageDrawable(getResources().getDrawable(
							R.drawable.tool_calculate_intersect));
					break;
				default:
					break;
			}
			// Indices 6 and 7 fall to the default case above, so these branches alone set up their
			// screens. Index 6 hides everything except Send, and index 7 shows the receiver
			// layout.
			selectedMethod = which;
			if (selectedMethod == 6)
			{
				imageMethod.setImageDrawable(getResources().getDrawable(
						R.drawable.tool_calculate_total));
				setLayoutVisibility(false,false,false, false, false, false);
				findViewById(R.id.linearlayoutTitle).setVisibility(View.GONE);
				findViewById(R.id.buttonIndirectSurveyCaculate).setVisibility(View.GONE);
				findViewById(R.id.buttonIndirectSurveySave).setVisibility(View.GONE);
				findViewById(R.id.buttonIndirectSurveySend).setVisibility(View.VISIBLE);
			}else if (selectedMethod == 7) {
				imageMethod.setImageDrawable(getResources().getDrawable(
						R.drawable.tool_calculate_rtk_shark));
				setLayoutVisibility(false,false, false, false, true, false);
			}
			// Every method change returns the view to tab A, keeps stale results from being saved,
			// and refreshes the options menu.
			highlightTab(1);
			setCommonLayoutVisibility(true,false,false,false);
			setControlTxt(R.id.TextViewIndirectSurveyMethodShow,
					methodNames.get(which));
			resultValid = false;
			invalidateOptionsMenu();
		} else
		if (dialogID == 100)
		{
			if (which == 0)
			{
				double[] currentPosition = coordinatePicker
						.getCurrentLocalPosition();
				// The position is used only when the array has exactly three values (N, E, H).
				// Otherwise the point is left unchanged.
				if (currentPosition.length == 3)
				{
					originPoint.setBValidity(true);
					originPoint.setDCoorN(currentPosition[0]);
					originPoint.setDCoorE(currentPosition[1]);
					originPoint
							.setDCoorH(currentPosition[2]);
					showCoordinate(R.id.TextViewPointA1, R.id.TextViewPointA2,R.id.TextViewPointA3,originPoint);
				}
			} else if (which == 1)
			{
				coordinatePicker.startPointManagerActivity(10);
			}
		} else if (dialogID == 101)
		{
			if (which == 0)
			{
				double[] currentPosition = coordinatePicker.getCurrentLocalPosition();
				if (currentPosition.length == 3)
				{
					pointB.setBValidity(true);
					pointB.setDCoorN(currentPosition[0]);
					pointB.setDCoorE(currentPosition[1]);
					pointB.setDCoorH(currentPosition[2]);
					showCoordinate(R.id.TextViewCoordrA1, R.id.TextViewCoordrA2,R.id.TextViewCoordrA3,pointB);
				}
			} else if (which == 1)
			{
				coordinatePicker
						.startPointManagerActivity(11);
			}
		} else if (dialogID == 102)
		{
			if (which == 0)
			{
				double[] currentPosition = coordinatePicker
						.getCurrentLocalPosition();
				if (currentPosition.length == 3)
				{
					pointC.setBValidity(true);
					pointC.setDCoorN(currentPosition[0]);
					pointC.setDCoorE(currentPosition[1]);
					pointC.setDCoorH(currentPosition[2]);
					showCoordinate(R.id.TextViewCoordrB1, R.id.TextViewCoordrB2,R.id.TextViewCoordrB3,pointC);
				}
			} else if (which == 1)
			{
				coordinatePicker
						.startPointManagerActivity(12);
			}
		} else if (dialogID == 103)
		{
			if (which == 0)
			{
				double[] currentPosition = coordinatePicker
						.getCurrentLocalPosition();
				if (currentPosition.length == 3)
				{
					pointD.setBValidity(true);
					pointD.setDCoorN(currentPosition[0]);
					pointD.setDCoorE(currentPosition[1]);
					pointD.setDCoorH(currentPosition[2]);
					showCoordinate(R.id.TextViewCoordrC1, R.id.TextViewCoordrC2,R.id.TextViewCoordrC3,pointD);
				}
			} else if (which == 1)
			{
				coordinatePicker
						.startPointManagerActivity(13);
			}
		} else if (dialogID == 104)
		{
			if (which == 0)
			{
				double[] currentPosition = coordinatePicker
						.getCurrentLocalPosition();
				if (currentPosition.length == 3)
				{
					pointE.setBValidity(true);
					pointE.setDCoorN(currentPosition[0]);
					pointE.setDCoorE(currentPosition[1]);
					pointE.setDCoorH(currentPosition[2]);
					showCoordinate(R.id.TextViewCoordrD1, R.id.TextViewCoordrD2,R.id.TextViewCoordrD3,pointE);
				}
			} else if (which == 1)
			{
				coordinatePicker
						.startPointManagerActivity(14);
			}
		}

	}

	/**
	 * Called by IndirectSurveyResultRunnable on its worker thread after the result is set.
	 */
	final void dismissAndFinish()
	{
		// Called from a worker thread, so hiding the dialog and finishing are moved onto the UI
		// thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				HideLoadingDialog();
				finish();
			}
		});
	}

	@Override
	public void finish()
	{
		// commit writes synchronously, so the method index is stored before the activity closes.
		// saveResult relies on this because it ends through finish.
		SharedPreferences.Editor preferencesEditor = preferences
				.edit();
		preferencesEditor.putInt("SelectMethod",
				selectedMethod);
		preferencesEditor.commit();

		super.finish();
		overridePendingTransition(R.anim.push_left_n100_0,
				R.anim.push_left_0_100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data)
	{
		// Results with no data are ignored, and resultCode is not checked. Each of the three keys
		// must hold a numeric string, because Double.valueOf throws on a missing or non-numeric
		// value.
		if (data != null)
		{
			Bundle bundle = data.getExtras();
			if (requestCode == 10)
			{
				originPoint.setBValidity(true);
				originPoint.setDCoorN(Double.valueOf(bundle.getString("ItemNorth")));
				originPoint.setDCoorE(Double.valueOf(bundle.getString("ItemEast")));
				originPoint.setDCoorH(Double.valueOf(bundle.getString("ItemHigh")));
				showCoordinate(R.id.TextViewPointA1, R.id.TextViewPointA2,R.id.TextViewPointA3,originPoint);
			} else if (requestCode == 11)
			{
				pointB.setBValidity(true);
				pointB.setDCoorN(Double.valueOf(bundle.getString("ItemNorth")));
				pointB.setDCoorE(Double.valueOf(bundle.getString("ItemEast")));
				pointB.setDCoorH(Double.valueOf(bundle.getString("ItemHigh")));
				showCoordinate(R.id.TextViewCoordrA1, R.id.TextViewCoordrA2,R.id.TextViewCoordrA3,pointB);
			} else if (requestCode == 12)
			{
				pointC.setBValidity(true);
				pointC.setDCoorN(Double.valueOf(bundle.getString("ItemNorth")));
				pointC.setDCoorE(Double.valueOf(bundle.getString("ItemEast")));
				pointC.setDCoorH(Double.valueOf(bundle.getString("ItemHigh")));
				showCoordinate(R.id.TextViewCoordrB1, R.id.TextViewCoordrB2,R.id.TextViewCoordrB3,pointC);
			} else if (requestCode == 13)
			{
				pointD.setBValidity(true);
				pointD.setDCoorN(Double.valueOf(bundle.getString("ItemNorth")));
				pointD.setDCoorE(Double.valueOf(bundle.getString("ItemEast")));
				pointD.setDCoorH(Double.valueOf(bundle.getString("ItemHigh")));
				showCoordinate(R.id.TextViewCoordrC1, R.id.TextViewCoordrC2,R.id.TextViewCoordrC3,pointD);
			} else if (requestCode == 14)
			{
				pointE.setBValidity(true);
				pointE.setDCoorN(Double.valueOf(bundle.getString("ItemNorth")));
				pointE.setDCoorE(Double.valueOf(bundle.getString("ItemEast")));
				pointE.setDCoorH(Double.valueOf(bundle.getString("ItemHigh")));
				showCoordinate(R.id.TextViewCoordrD1, R.id.TextViewCoordrD2,R.id.TextViewCoordrD3,pointE);
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Dispatches by view ID. The Send button behaves differently depending on whether
		// selectedMethod is 6 or 7.
		if (v.getId() == R.id.buttonIndirectSurveyCaculate)  // 开始计算
		{
			calculate();
		} else if (v.getId() == R.id.layoutIndirectSurveySeclect)  // 选择计算方法
		{
			MultipleChoiceDialog
					.newInstance(
							getString(R.string.ToolCalculateIndirectSurveyMethod),
							methodNames, selectedMethod,
							1).show(getFragmentManager(), "SelectDialog");
		}
		else if (v.getId() == R.id.layoutToolCalculatePointA) // 坐标数据源
		{
			// -1 and the dialog ID are passed on to the selector. The choice comes back through
			// onChoiceSelected with that ID.
			coordinatePicker.showTwoSourceDialog(
					-1, 100);
		}
		else if (v.getId() == R.id.layoutToolCalculateCommonA) // B--坐标数据源
		{
			coordinatePicker.showTwoSourceDialog(
					-1, 101);
		}
		else if (v.getId() == R.id.layoutToolCalculateCommonB) // C--坐标数据源
		{
			coordinatePicker.showTwoSourceDialog(
					-1, 102);
		}
		else if (v.getId() == R.id.layoutToolCalculateCommonC) // D--坐标数据源
		{
			coordinatePicker.showTwoSourceDialog(
					-1, 103);
		}
		else if (v.getId() == R.id.layoutToolCalculateCommonD) // E--坐标数据源
		{
			coordinatePicker.showTwoSourceDialog(
					-1, 104);
		}
		else if (v.getId() == R.id.TextViewPointA)  // 原点A
		{
			highlightTab(1);
			setCommonLayoutVisibility(true,false,false,false);
		}
		else if (v.getId() == R.id.TextViewPointB)   // 原点B
		{
			highlightTab(2);
			setCommonLayoutVisibility(false,true,false,false);
		} else if (v.getId() == R.id.TextViewPointC)   // 原点C
		{
			highlightTab(3);
			setCommonLayoutVisibility(false,false,true,false);
		} else if (v.getId() == R.id.TextViewPointD)   // 原点D
		{
			highlightTab(4);
			setCommonLayoutVisibility(false,false,false,true);
		} else if (v.getId() == R.id.buttonIndirectSurveySave)  //保存
		{
			saveResult();
		} else if (v.getId() == R.id.buttonIndirectSurveySend)
		{
			if (selectedMethod == 6)//发送观测数据
			{
				sendCoordinates();
			}
			else if (selectedMethod == 7) //摇一摇到摇
			{
				// An empty input gives a height of 0; any other text must parse as a float. If no
				// radio button is checked, antennaIndex keeps its previous value. Both values are
				// written to the project config before applySettings sends them to the receiver.
				String tempValue = inputEditText.getText().toString();
				if (!tempValue.isEmpty())
				{
					antennaHeight = Float.parseFloat(tempValue);
				}
				else
				{
					antennaHeight = 0.0f;
				}
				ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setAntennaHeight(antennaHeight);
				for (int i = 0; i < highRadioGroup.getChildCount(); i++) {
					if (((RadioButton) highRadioGroup.getChildAt(i)).isChecked()){
						antennaIndex = i;
						break;
					}
				}
				ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setHeightMode(antennaIndex);
				applySettings();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_indirect_survey);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar()
				.setTitle(R.string.ToolCalculateIndirectSurveyTitle);

		// Registers before initialisation, so that receiver sentences can reach onEventMainThread.
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
		initData();
		initViews();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}


	/**
	 * EventBus delivers events to this method on the main thread. A matching sentence must split
	 * into exactly 15 comma fields, and field 14 must split at '*' into two parts. For example,
	 * "75*1F" gives progress 75, which updates the tip and the progress bar.
	 */
	public void onEventMainThread(GnssSentenceEvent event) {
		if(event!=null) {
			String sentence = event.getText();
			if(!sentence.isEmpty()) {
				if (sentence.contains("$PSIC,SMC")) {
					String[] fields = sentence.split(",");
					if(fields.length == 15){
						String[] progressParts = fields[14].split("\\*");
						if(progressParts.length == 2) {
							ShowTipsInfo(getString(R.string.menu_complete) + "%" + progressParts[0]);
							Log.d("Command", "Power " + progressParts[0]);
							progressBar.setProgress(Integer.valueOf(progressParts[0]));

							// At 100 the position is parsed. Latitude field 3 uses two degree
							// digits followed by minutes: "3015.1234" gives 30 + 15.1234/60 =
							// 30.25205667. Any hemisphere other than "N" makes it negative.
							if(Integer.parseInt(progressParts[0]) == 100) {
								double fLatContent = 0.0;
								double fLongContent = 0.0;
								try {
									if (!fields[3].equals(""))
									{
										double fDegree = (double) Integer.parseInt(fields[3].substring(0, 2));
										fLatContent = fDegree + (Double.parseDouble(fields[3].substring(2)) / 60.0);
										if (fields[4].equals("N"))
										{
											fLatContent = fLatContent * 1;
										} else {
											fLatContent = fLatContent * -1;
										}
									}

									// Longitude uses three degree digits: "12030.5" gives 120 +
									// 30.5/60 = 120.50833333. Any hemisphere other than "E" makes
									// it negative. An empty field leaves 0.0, and an exception
									// keeps whichever value had already been assigned.
									if (!fields[5].equals(""))
									{
										double fDegree = (double) Integer.parseInt(fields[5].substring(0, 3));
										fLongContent = fDegree + (Double.parseDouble(fields[5].substring(3)) / 60.0);
										if (fields[6].equals("E"))
										{
											fLongContent = fLongContent * 1;
										} else {
											fLongContent = fLongContent * -1;
										}
									}
								} catch (Exception ex)
								{
								}
								resultValues[0] = fLatContent;
								resultValues[1] = fLongContent;
								// Height is parsed in its own try block. A bad field 9 gives a
								// height of 0, as bad latitude or longitude fields give 0.
								try {
									resultValues[2] = Double.valueOf(fields[9]);
								} catch (NumberFormatException ex)
								{
									resultValues[2] = 0.0;
								}
								// The parsed position is offered for saving only once progress
								// reaches 100.
								showSaveDialog();
							}
						}
					}
				}
			}
		}
	}


	/**
	 * A null content becomes empty text. An ID with no view, or a view that is not an EditText, is
	 * ignored.
	 */
	@Override
	public void setControlEditText(int iD, String content)
	{
		try
		{
			EditText editText = (EditText) findViewById(iD);
			if (editText != null)
			{
				if (content == null)
				{
					content = "";
				}
				editText.setText(content);
			}
		} catch (ClassCastException e)
		{

		}
	}

}
