/*
 * Collects attribute data for one surveyed point and hands it back to the calling activity as a
 * result Intent. onCreate fills fifteen label lists from string-array resources, reads the
 * coordinate, quality values and the starting point type, measure method and point index from the
 * Intent extras, then calls refreshDisplay. The shared fields ptType, measureType and ptIndex
 * decide which rows setupPointType, applyTypeSelection, setMeasureLayouts and setGutterLayouts
 * show, and which fields validateInput requires. Clicks open selection dialogs whose answers come
 * back through onChoiceSelected, onHighValueChosen and onActivityResult. The confirm button runs
 * saveResult, which validates, packs the values and finishes.
 */
package com.garnovex.epstar.savepoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.basic.setting.HighValueCallback;
import com.garnovex.basic.setting.HighValueDialog;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.egstar.R;
import com.garnovex.location.PositionTracker;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.BhSurveyConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ToolsEPLineBHSaveActivity extends CustomActivity implements View.OnClickListener , HighValueCallback ,MultipleChoiceListener{
	
	/**
	 * Labels for the point types. The position of a label is the ptType value it selects, and
	 * refreshDisplay only shows it when ptType falls inside the list.
	 */
	private ArrayList<String> typeList = new  ArrayList<String> ();
	/**
	 * Measure-method label lists: measureTypeList serves types 3, 5 and 6, twoMeasureTypeList
	 * serves types 4, 7 and 8, pondMeasureTypeList serves type 9 and houseMeasureTypeList serves
	 * type 10. The selected position is stored in measureType.
	 */
	private ArrayList<String> measureTypeList = new  ArrayList<String> ();
	private ArrayList<String> pondMeasureTypeList = new  ArrayList<String> ();
	private ArrayList<String> houseMeasureTypeList = new  ArrayList<String> ();
	private ArrayList<String> twoMeasureTypeList = new  ArrayList<String> ();
	/**
	 * Gutter/road label lists, one per type: gutterRoadList for 2, gutterRoadGouHeList for 7,
	 * gutterRoadWayList for 8, gutterRoadPondList for 9 and gutterRoadHouseList for 10. The
	 * leading digits of the chosen label become gouType.
	 */
	private ArrayList<String> gutterRoadList = new  ArrayList<String> ();
	/**
	 * Pole-type labels. Only type 3 shows this row, and the chosen index is saved with an offset
	 * of 999.
	 */
	private ArrayList<String> poleTypeList = new  ArrayList<String> ();
	/**
	 * Code lists behind the overhead/side-slope row: aerialLineList for type 3,
	 * aerialLineOtherList for 4, pkCodeList for 5 and undergroundObjectList for 6. The leading
	 * digits of the chosen label become ligatureCodeType.
	 */
	private ArrayList<String> aerialLineList = new  ArrayList<String> ();
	private ArrayList<String> aerialLineOtherList = new  ArrayList<String> ();
	private ArrayList<String> pkCodeList = new  ArrayList<String> ();
	private ArrayList<String> undergroundObjectList = new  ArrayList<String> ();
	private ArrayList<String> gutterRoadGouHeList = new  ArrayList<String> ();
	private ArrayList<String> gutterRoadWayList = new  ArrayList<String> ();
	private ArrayList<String> gutterRoadPondList = new  ArrayList<String> ();
	private ArrayList<String> gutterRoadHouseList = new  ArrayList<String> ();
	/**
	 * Selected point type, an index into typeList. The switch statements handle 0 to 10; any other
	 * value leaves the layout as it was and passes validation.
	 */
	private int ptType = 0;
	/**
	 * Span angle, 90 until ToolsEPLineDHSpanAngleCaculateActivity returns a new value under
	 * request code 900. It is shown through CoordinateFormat.formatAngle and saved as EPLineAngle
	 * straight from this field, not from the text.
	 */
	private double spanAngle = 90;
	/**
	 * Starting values that refreshDisplay writes into the dimension edit fields. Nothing else
	 * updates them, and saveResult reads the edit fields instead.
	 */
	private double measureHigh = 0.0;
	private double wide = 0.0;
	private double length = 0.0;
	private double depth = 0.0;
	private double otherSide = 0.0;
	private double innerAlongWide = 0.0;
	/**
	 * Which correction point this save belongs to (0, 1 or 2). It comes from the extras and is
	 * reset to 0 when the type changes. It picks the highlighted marker and, together with
	 * measureType, selects the validation rules.
	 */
	private int ptIndex = 0;
	/**
	 * Name prefixes read from the extras; getPrefix(ptType) fills the name field.
	 */
	private SavePointPrefixes pointNames = new SavePointPrefixes();
	/**
	 * Kept after onCreate so that refreshHeightText can reread SVGCoordinateHigh whenever the
	 * antenna height changes.
	 */
	private Bundle intentExtras;
	/**
	 * Antenna height read in refreshDisplay. refreshHeightText adds it and subtracts the current
	 * antenna height, so only later changes move the shown height.
	 */
	private double baseHeight;
	/**
	 * Index of the chosen measure method in the list for the current type. Method 0 hides the
	 * correction-point markers, 1 or 2 shows two markers, and 3 shows three.
	 */
	private int measureType = 0;
	/**
	 * Numeric code parsed from the selected gutter/road label. onChoiceSelected sets it to -1 for
	 * types without that list.
	 */
	private int gouType = 0;
	/**
	 * Position chosen in the gutter/road dialog, read by getGouHeIndex.
	 */
	private int gutterRoadIndex = 0;
	/**
	 * Numeric code parsed from the selected overhead/side-slope label. It is -1 after
	 * onChoiceSelected picks a type other than 3 to 6.
	 */
	private int ligatureCodeType = 0;
	/**
	 * Position chosen in the overhead/side-slope dialog, read by getLigatureCodeIndex.
	 */
	private int overheadIndex = 0;
	/**
	 * Position in poleTypeList. It is kept across type changes because setupPointType shows
	 * poleTypeList.get(poleTypeIndex).
	 */
	private int poleTypeIndex = 0;

	// Parses the leading digits of the string.
	private int StringToInt(String str) {
		// For "12 abc" the loop copies '1' and '2', stops at the space and returns 12. A leading
		// sign, space or letter stops the loop at once, so no digits reach Integer.parseInt and it
		// throws NumberFormatException. More digits than fit in an int throw the same way, and a
		// null string throws NullPointerException at str.length().
		String qstr = "";
		for ( int i = 0; i < str.length();++i){
			char cr =  str.charAt(i);
			if (cr >='0' && cr <= '9'){
				qstr += cr;
			}
			else{
				break;
			}
		}
		return Integer.parseInt(qstr);		
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_epline_dh_save);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.ToolsTileOtherEPLineTitleBH);

        // Each list is cleared and then filled from its string-array resource in resource order.
        // This keeps label positions matching the indices the dialogs return and the values the
        // switch cases test.
        typeList.clear();
		String[] tempToolsEPLineBHTypeList = getResources().getStringArray(R.array.EpLineBHTypeArr);
		typeList.addAll(Arrays.asList(tempToolsEPLineBHTypeList));

		measureTypeList.clear();
		String[] tempToolsEPLineBHMeasureTypeList = getResources().getStringArray(R.array.EpLineBHMeasureTypeArr);
		measureTypeList.addAll(Arrays.asList(tempToolsEPLineBHMeasureTypeList));

		pondMeasureTypeList.clear();
		String[] tempToolsEPLineBHMeasureTypePondList = getResources().getStringArray(R.array.EpLineBHMeasureTypePondArr);
		pondMeasureTypeList.addAll(Arrays.asList(tempToolsEPLineBHMeasureTypePondList));

		houseMeasureTypeList.clear();
		String[] tempToolsEPLineBHMeasureTypeHouseList = getResources().getStringArray(R.array.EpLineBHMeasureTypeHouseArr);
		houseMeasureTypeList.addAll(Arrays.asList(tempToolsEPLineBHMeasureTypeHouseList));

		twoMeasureTypeList.clear();
		String[] tempToolsEPLineBHMeasureTypeTwoList = getResources().getStringArray(R.array.EpLineBHMeasureTypeTwoArr);
		twoMeasureTypeList.addAll(Arrays.asList(tempToolsEPLineBHMeasureTypeTwoList));

		gutterRoadList.clear();
		String[] tempToolsEPLineGutterRoadList = getResources().getStringArray(R.array.EpLineBHGutterRoadArr);
		gutterRoadList.addAll(Arrays.asList(tempToolsEPLineGutterRoadList));

		poleTypeList.clear();
		String[] tempToolsEPLinePoleTypeList = getResources().getStringArray(R.array.EpLineBHPoleTypeArr);
		poleTypeList.addAll(Arrays.asList(tempToolsEPLinePoleTypeList));

		aerialLineList.clear();
		String[] tempToolsEPLineAerialLineList = getResources().getStringArray(R.array.EpLineBHAerialLineArr);
		aerialLineList.addAll(Arrays.asList(tempToolsEPLineAerialLineList));

		aerialLineOtherList.clear();
		String[] tempToolsEPLineAerialLineOtherList = getResources().getStringArray(R.array.EpLineBHAerialLineOtherArr);
		aerialLineOtherList.addAll(Arrays.asList(tempToolsEPLineAerialLineOtherList));

		pkCodeList.clear();
		String[] tempToolsEPLinePKCodeList = getResources().getStringArray(R.array.EpLineBHPKCodeArr);
		pkCodeList.addAll(Arrays.asList(tempToolsEPLinePKCodeList));

		undergroundObjectList.clear();
		String[] tempToolsEPLineUndergroundObjectList = getResources().getStringArray(R.array.EpLineBHUndergroundObjectArr);
		undergroundObjectList.addAll(Arrays.asList(tempToolsEPLineUndergroundObjectList));

		gutterRoadGouHeList.clear();
		String[] tempToolsEPLineGutterRoadGouHeList = getResources().getStringArray(R.array.EpLineBHGutterRoadGouHeArr);
		gutterRoadGouHeList.addAll(Arrays.asList(tempToolsEPLineGutterRoadGouHeList));

		gutterRoadWayList.clear();
		String[] tempToolsEPLineGutterRoadWayList = getResources().getStringArray(R.array.EpLineBHGutterRoadWayArr);
		gutterRoadWayList.addAll(Arrays.asList(tempToolsEPLineGutterRoadWayList));

		gutterRoadPondList.clear();
		String[] tempToolsEPLineGutterRoadPondList = getResources().getStringArray(R.array.EpLineBHGutterRoadPondArr);
		gutterRoadPondList.addAll(Arrays.asList(tempToolsEPLineGutterRoadPondList));

		gutterRoadHouseList.clear();
		String[] tempToolsEPLineGutterRoadHouseList = getResources().getStringArray(R.array.EpLineBHGutterRoadHouseArr);
		gutterRoadHouseList.addAll(Arrays.asList(tempToolsEPLineGutterRoadHouseList));

        // The three prefixes are read only when extras exist. Bundle.getString leaves a field null
        // when its key is absent.
        intentExtras = getIntent().getExtras();
        if (null != intentExtras) {
            pointNames.firstCode = intentExtras.getString("EPLineBHPtZName");
            pointNames.secondCode = intentExtras.getString("EPLineBHPtJName");
            pointNames.defaultCode = intentExtras.getString("EPLineBHPtFName");
        }

		// Shows the coordinate the caller measured. Each number is formatted with Locale.ENGLISH
		// so the decimal separator is a point whatever the device locale, and saveResult later
		// parses textViewHeight back.
		setControlTxt(R.id.textViewResultStatus,PositionTracker.getInstance().solutionNameOf(intentExtras.getInt("SVGCoordinateSolutionType")));
		setControlTxt(R.id.textViewResultHRMS,String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, intentExtras.getDouble("SVGCoordinateHrms")));
		setControlTxt(R.id.textViewResultVRMS,String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, intentExtras.getDouble("SVGCoordinateVrms")));
		setControlTxt(R.id.textViewNoth,String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, intentExtras.getDouble("SVGCoordinateNorth")));
		setControlTxt(R.id.textViewEath,String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, intentExtras.getDouble("SVGCoordinateEast")));
		setControlTxt(R.id.textViewHeight,String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, intentExtras.getDouble("SVGCoordinateHigh")));
		setControlTxt(R.id.textViewMileage,String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, intentExtras.getDouble("EPLineMileage")));
		// Every row and both buttons route to onClick, which branches on the view id.
		findViewById(R.id.layoutType).setOnClickListener(this);
		findViewById(R.id.layoutAntennaHigh).setOnClickListener(this);
		findViewById(R.id.layoutMeasure).setOnClickListener(this);
		findViewById(R.id.layoutPoleType).setOnClickListener(this);
		findViewById(R.id.layoutOverheadOrSideSolpe).setOnClickListener(this);
		findViewById(R.id.layoutAngle).setOnClickListener(this);
		findViewById(R.id.layoutGutterRoad).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.btSure).setOnClickListener(this);

		TextView textViewWideTitle = (TextView)findViewById(R.id.textViewWideTitle);
		textViewWideTitle.setText(getString(R.string.EPLineLabelWide));

		TextView textViewLongTitle = (TextView)findViewById(R.id.textViewLongTitle);
		textViewLongTitle.setText(getString(R.string.EPLineLabelLong));


		// Bundle.getInt returns 0 for a missing key, so an absent type, index or method starts as
		// type 0, point 0 and method 0.
		ptType = intentExtras.getInt("EPLineBHPtType");
		ptIndex = intentExtras.getInt("EPLineBHPtIndex");
		measureType = intentExtras.getInt("EPLineBHMeasureType");

		// The codes start from the first label of the type's list, because overheadIndex and
		// gutterRoadIndex are 0 here. For other types both codes keep their field value 0, whereas
		// onChoiceSelected sets -1 in that case.
		if (ptType == 3 || ptType == 4 || ptType == 5 || ptType == 6) {
			ligatureCodeType = getLigatureCodeIndex();
		}
		if (ptType == 2 || ptType == 7 || ptType == 8 || ptType == 9 || ptType == 10) {
			gouType = getGouHeIndex();
		}


        // Must run after ptType, measureType and ptIndex are set, because it builds the whole
        // layout from them.
        refreshDisplay();
    }

	/**
	 * Holds three name prefixes from the caller. getPrefix returns firstCode for index 0,
	 * secondCode for 1 and defaultCode for any other value. Because it is called with ptType,
	 * types 0 and 1 each get their own prefix while types 2 to 10 share defaultCode.
	 */
	class SavePointPrefixes {
		public String defaultCode;
		public  String firstCode;
		public  String secondCode;

		public  String getPrefix(int index){
			if (index == 0)
				return firstCode;
			if (index == 1)
				return secondCode;
			return defaultCode;
		}
	};

	/**
	 * Turns the current gutter/road choice into a numeric code. It picks the label list for ptType
	 * 2, 7, 8, 9 or 10, takes the label at gutterRoadIndex and returns its leading digits through
	 * StringToInt. For any other type the list stays empty and get throws
	 * IndexOutOfBoundsException, so callers only call it for those five types.
	 */
	private int getGouHeIndex(){
		ArrayList<String> GutterRoadNameArr = new  ArrayList<String> ();
		GutterRoadNameArr.clear();
		if (ptType == 2) {
			GutterRoadNameArr = gutterRoadList;
		} else if (ptType == 7) {
			GutterRoadNameArr = gutterRoadGouHeList;
		} else if (ptType == 8) {
			GutterRoadNameArr = gutterRoadWayList;
		} else if (ptType == 9) {
			GutterRoadNameArr = gutterRoadPondList;
		}else if (ptType == 10) {
			GutterRoadNameArr = gutterRoadHouseList;
		}

		// For example, if the label at position 1 starts with "12", gutterRoadIndex 1 yields 12.
		return StringToInt(GutterRoadNameArr.get(gutterRoadIndex));
	}
	/**
	 * Uses the same pattern for the overhead/side-slope row. ptType 3, 4, 5 or 6 picks
	 * aerialLineList, aerialLineOtherList, pkCodeList or undergroundObjectList, and the leading
	 * digits of the label at overheadIndex are returned. Other types leave the list empty, so get
	 * throws.
	 */
	private int getLigatureCodeIndex(){
		ArrayList<String> LigatureCodeArr = new  ArrayList<String> ();
		LigatureCodeArr.clear();
		if (ptType == 3) {
			LigatureCodeArr = aerialLineList;
		} else if (ptType == 4) {
			LigatureCodeArr = aerialLineOtherList;
		} else if (ptType == 5) {
			LigatureCodeArr = pkCodeList;
		} else if (ptType == 6) {
			LigatureCodeArr = undergroundObjectList;
		}
		return StringToInt(LigatureCodeArr.get(overheadIndex));
	}

    /**
     * Rebuilds the screen from the current fields. It sets the name prefix, the type layout
     * through setupPointType, the type label, and the angle and dimension texts. It then sets the
     * correction-point markers and the antenna and height lines.
     */
    private void refreshDisplay() {
        setControlTxt(R.id.editTextName, pointNames.getPrefix(ptType));
        setupPointType(ptType);
        // A ptType outside typeList leaves the type label unchanged instead of failing.
        if ((ptType >= 0) && (ptType < typeList.size())) {
            setControlTxt(R.id.textViewType, typeList.get(ptType));
        }
        setControlTxt(R.id.textViewAngle, CoordinateFormat.formatAngle(spanAngle, 8, false));
        setControlTxt(R.id.editTextOtherSide, String.format(CoordinateFormat.DECIMAL_FORMAT, otherSide));
		setControlTxt(R.id.editTextInnerAlongWide, String.format(CoordinateFormat.DECIMAL_FORMAT, innerAlongWide));
		setControlTxt(R.id.editTextMeasureHigh, String.format(CoordinateFormat.DECIMAL_FORMAT, measureHigh));
		setControlTxt(R.id.editTextWide, String.format(CoordinateFormat.DECIMAL_FORMAT, wide));
		setControlTxt(R.id.editTextLong, String.format(CoordinateFormat.DECIMAL_FORMAT, length));
		setControlTxt(R.id.editTextDepth, String.format(CoordinateFormat.DECIMAL_FORMAT, depth));
        // Captured before refreshAntennaHeight so the first height shown equals SVGCoordinateHigh.
        // With 10.000 and an antenna height of 1.800, 10.000 + 1.800 - 1.800 gives 10.000.
        baseHeight = ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight();
		// Runs after setupPointType because the setMeasureLayouts calls made there pass false for
		// layoutCorrectPoint. This call restores the markers that measureType and ptIndex require.
		updateCorrectPointLayout(measureType, ptIndex);
        refreshAntennaHeight();
    }

	/**
	 * The name field becomes the stored prefix in BhSurveyConfig: type 0 as stake prefix, type 1
	 * as point prefix and all other types as FName. This write happens before validateInput, so it
	 * is made even when validation then keeps the screen open.
	 */
	private void saveResult() {
		BhSurveyConfig brokenChainData = StarProjectConfigManager.getInstance().getConfig().getBhSurveyConfig();
		String TxTMessage = ((TextView) findViewById(R.id.editTextName)).getText().toString();
		if (ptType == 0) {
			brokenChainData.setStakePrefix(TxTMessage);
		} else if (ptType == 1) {
			brokenChainData.setPointPrefix(TxTMessage);
		} else {
			brokenChainData.setFName(TxTMessage);
		}


          Intent svgSavePointIntent = new Intent();
          Bundle extras = new Bundle();

		  EditText editTextComment = (EditText)findViewById(R.id.editTextComment);

		  TextView textViewHeight = (TextView)findViewById(R.id.textViewHeight);
		  EditText editTextMeasureHigh = (EditText)findViewById(R.id.editTextMeasureHigh);
		  EditText editTextLong = (EditText)findViewById(R.id.editTextLong);
		  EditText editTextWide = (EditText)findViewById(R.id.editTextWide);
		  EditText editTextDepth = (EditText)findViewById(R.id.editTextDepth);
		  EditText editTextOtherSide = (EditText)findViewById(R.id.editTextOtherSide);
		  EditText editTextInnerAlongWide = (EditText)findViewById(R.id.editTextInnerAlongWide);

		// On failure validateInput has already shown its message. Returning here keeps the
		// activity open with the input intact.
		boolean validateResult = validateInput();
		if (!validateResult){
			return;
		}

          // Sets surfaceSaveDataIsSureKey to true and surfaceSaveOrAttributeKey to 0 before adding
          // the point's own values.
          extras.putBoolean(ControlDataSourceGlobalUtil.surfaceSaveDataIsSureKey, true);
          extras.putInt(ControlDataSourceGlobalUtil.surfaceSaveOrAttributeKey, 0);

        // Type, method and both codes go back as ints. gouType and ligatureCodeType hold -1 when
        // onChoiceSelected last chose a type without that list.
        extras.putInt("EPLineBHPtType", ptType);
        extras.putString("EPLineBHNote", editTextComment.getText().toString());
		extras.putInt("EPLineBHMeasureType", measureType);
		extras.putInt("EPLineBHGouType",gouType);
		extras.putInt("EPLineBHLigatrueCodeType",ligatureCodeType);
		// The pole index is sent with 999 added, so position 0 is saved as 999 and position 2 as
		// 1001. This happens for every type, not only type 3.
		extras.putInt("EPLineBHPoleType", poleTypeIndex + 999);
		// The height comes from the displayed text, so it includes the antenna adjustment from
		// refreshHeightText and is rounded to CoordinateFormat.DECIMAL_FORMAT. The other
		// dimensions also come from the edit fields, so hidden rows still send whatever text they
		// hold.
		extras.putDouble("SVGCoordinateHigh",StringToDouble(textViewHeight.getText().toString()));
		extras.putDouble("EPLineMeasureHigh",StringToDouble(editTextMeasureHigh.getText().toString()));
		extras.putDouble("EPLineAngle",spanAngle);
		extras.putDouble("EPLineWidth",StringToDouble(editTextWide.getText().toString()));
		extras.putDouble("EPLineLength",StringToDouble(editTextLong.getText().toString()));
		extras.putDouble("EPLineDepth",StringToDouble(editTextDepth.getText().toString()));
		extras.putDouble("EPLineOtherSide",StringToDouble(editTextOtherSide.getText().toString()));
		extras.putDouble("EPLineInnerAlongWide",StringToDouble(editTextInnerAlongWide.getText().toString()));

        svgSavePointIntent.putExtras(extras);

        // RESULT_OK and these extras reach the caller's onActivityResult; finish is called on the
        // superclass.
        setResult(RESULT_OK, svgSavePointIntent);
        super.finish();
    }

	/**
	 * Reads the six dimension fields and checks only those that the current type, method and point
	 * need. A value at or below 1.0e-4, including zero and negatives, counts as missing. The first
	 * missing value shows its message through ShowTipsInfo and returns false, so the user sees one
	 * problem at a time. Types 0, 1 and 2, and any value outside 3 to 10, pass without checks.
	 */
	private boolean validateInput() {
		EditText editTextMeasureHigh = (EditText)findViewById(R.id.editTextMeasureHigh);
		EditText editTextLong = (EditText)findViewById(R.id.editTextLong);
		EditText editTextWide = (EditText)findViewById(R.id.editTextWide);
		EditText editTextDepth = (EditText)findViewById(R.id.editTextDepth);
		EditText editTextOtherSide = (EditText)findViewById(R.id.editTextOtherSide);
		EditText editTextInnerAlongWide = (EditText)findViewById(R.id.editTextInnerAlongWide);
		double measurHeight = StringToDouble(editTextMeasureHigh.getText().toString());
		double longValue = StringToDouble(editTextLong.getText().toString());
		double widthValue = StringToDouble(editTextWide.getText().toString());
		double depthValue = StringToDouble(editTextDepth.getText().toString());
		double otherSideValue = StringToDouble(editTextOtherSide.getText().toString());
		double innerAlongValue = StringToDouble(editTextInnerAlongWide.getText().toString());
		switch (ptType) {
			case 3:
				// Method 0, or point 1 of method 1, needs measure height and width.
				if (measureType == 0 || (measureType == 1 && ptIndex == 1)) {
					if (measurHeight <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelMeasureHighisEmpty));
						return false;
					}

					if (widthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelWidth));
						return false;
					}
				}
				break;
			case 4:
				if (measureType == 0 || (measureType == 1 && ptIndex == 1)) {
					if (measurHeight <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelMeasureHighisEmpty));
						return false;
					}

					if (widthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelWidth));
						return false;
					}
				}

				// Type 4 also needs measure height at the final point of methods 2 and 3.
				if ((measureType == 2 && ptIndex == 1) || (measureType == 3 && ptIndex == 2)) {
					if (measurHeight <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelMeasureHighisEmpty));
						return false;
					}
				}
				break;
			case 5:
				if (measureType == 0 || (measureType == 1 && ptIndex == 1)) {
					if (measurHeight <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelMeasureHighisEmpty));
						return false;
					}

					if (widthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelWidth));
						return false;
					}
				}
				break;
			case 6:
				if (measureType == 0 || (measureType == 1 && ptIndex == 1)) {
					// For type 6, depth takes the place of measure height.
					if (depthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelDepth));
						return false;
					}

					if (widthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelWidth));
						return false;
					}
				}
				break;
			case 7:
				// Method 0, and point 1 of method 1, need depth, width, other side and inner-along
				// width. The final points of methods 2 and 3 need the same fields without width.
				if (measureType == 0) {
					if (depthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelDepth));
						return false;
					}

					if (widthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelWidth));
						return false;
					}

					if (otherSideValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelOtherSideDepth));
						return false;
					}

					if (innerAlongValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelInnerAlongWide));
						return false;
					}
				}

				if (measureType == 1 && ptIndex == 1) {
					if (depthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelDepth));
						return false;
					}

					if (widthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelWidth));
						return false;
					}

					if (otherSideValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelOtherSideDepth));
						return false;
					}

					if (innerAlongValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelInnerAlongWide));
						return false;
					}
				}

				if ((measureType == 2 && ptIndex == 1) || (measureType == 3 && ptIndex == 2)) {
					if (depthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelDepth));
						return false;
					}

					if (otherSideValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelOtherSideDepth));
						return false;
					}

					if (innerAlongValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelInnerAlongWide));
						return false;
					}
				}
				break;
			case 8:
				// Type 8 checks the same fields as type 7, but the depth field is reported with
				// height messages, matching the height title that setupPointType gives it.
				if (measureType == 0) {
					if (depthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelHeight));
						return false;
					}

					if (widthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelWidth));
						return false;
					}

					if (otherSideValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelOtherSideHeight));
						return false;
					}

					if (innerAlongValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelInnerAlongWide));
						return false;
					}
				}

				if (measureType == 1 && ptIndex == 1) {
					if (depthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelHeight));
						return false;
					}

					if (widthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelWidth));
						return false;
					}

					if (otherSideValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelOtherSideHeight));
						return false;
					}

					if (innerAlongValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelInnerAlongWide));
						return false;
					}
				}

				if ((measureType == 2 && ptIndex == 1) || (measureType == 3 && ptIndex == 2)) {
					if (depthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelHeight));
						return false;
					}

					if (otherSideValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelOtherSideDepth));
						return false;
					}

					if (innerAlongValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelInnerAlongWide));
						return false;
					}
				}
				break;
			case 9:
				// Type 9 needs length and width for method 0, and only width at point 1 of method
				// 1.
				if (measureType == 0 ) {
					if (longValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabeLength));
						return false;
					}

					if (widthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelWidth));
						return false;
					}
				}
				if (measureType == 1 && ptIndex == 1) {
					if (widthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelWidth));
						return false;
					}
				}
				break;
			case 10:
				// For method 0 or point 1 of method 1, type 10 needs measure height, width, and
				// the other-side and inner-along fields titled left and right length. Point 1 of
				// method 2 needs measure height and width, and point 2 of method 3 needs only
				// measure height.
				if (measureType == 0 || (measureType == 1 && ptIndex == 1)) {
					if (measurHeight <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelMeasureHighisEmpty));
						return false;
					}

					if (widthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelWidth));
						return false;
					}

					if (otherSideValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelLeftLength));
						return false;
					}

					if (innerAlongValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelRightLength));
						return false;
					}
				}

				if (measureType == 2 && ptIndex == 1) {
					if (measurHeight <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelMeasureHighisEmpty));
						return false;
					}

					if (widthValue <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelWidth));
						return false;
					}

				}
				if (measureType == 3 && ptIndex == 2) {
					if (measurHeight <= 1.0e-4) {
						ShowTipsInfo(getString(R.string.EPLineLabelMeasureHighisEmpty));
						return false;
					}

				}
				break;
			default:
				break;
		}
		return true;
	}

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no data.
     */
    private void cancel()
    {
        super.finish();
    }


    /**
     * Handles only the span-angle screen (request 900). A null Intent leaves everything as it was,
     * and getDouble falls back to the current spanAngle when the key is missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (null == data)
            return;

        Bundle extras = data.getExtras();
        if (requestCode == 900) {
			spanAngle = extras.getDouble("SpanAngle", spanAngle);
			setControlTxt(R.id.textViewAngle, CoordinateFormat.formatAngle(spanAngle, 8, false));
        }
    }
    
	/**
	 * Each dialog row creates a MultipleChoiceDialog with an id that onChoiceSelected switches on:
	 * 1 type, 2 gutter/road, 3 measure method, 4 pole type, 5 overhead/side slope. Branches that
	 * start another screen or act directly return early; the others break to the shared show call.
	 */
	@Override
	public void onClick(View view) {

		MultipleChoiceDialog selectDialogFragment;

		switch (view.getId()) {
			case R.id.layoutType:
				// Preselects the current type.
				selectDialogFragment = MultipleChoiceDialog.newInstance(getString(R.string.RoadDesignElementItemInfoType),
						typeList, ptType, 1);

				break;

			case R.id.layoutAntennaHigh:
				// Opens the antenna dialog with id 1, the current height mode and the height
				// formatted to two decimals. The answer arrives in onHighValueChosen.
				int antennaHigheType = ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getHeightMode();
				HighValueDialog antennaHighDialog = HighValueDialog.newInstance(getString(R.string.setting_item_collect_conditionantenna_high), 1, antennaHigheType,
						String.format(Locale.ENGLISH, "%.2f", ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight()));
				antennaHighDialog.show(getFragmentManager(), "AntennaHighDialog");
				return;
			case R.id.layoutAngle:
				// Passes the current angle in, and the result comes back under 900 in
				// onActivityResult. overridePendingTransition then sets the slide animation.
				Intent intent = new Intent(this, ToolsEPLineDHSpanAngleCaculateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putDouble("SpanAngle", spanAngle);
				intent.putExtras(bundle);
				startActivityForResult(intent, 900);
				overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
				return;
			case R.id.layoutGutterRoad:
				// Uses the same list choice as getGouHeIndex, so types without a gutter/road list
				// get an empty dialog. The preselection is always 0, not gutterRoadIndex.
				ArrayList<String> GutterRoadNameArr = new  ArrayList<String> ();
				GutterRoadNameArr.clear();
				if (ptType == 2) {
					GutterRoadNameArr = gutterRoadList;
				} else if (ptType == 7) {
					GutterRoadNameArr = gutterRoadGouHeList;
				} else if (ptType == 8) {
					GutterRoadNameArr = gutterRoadWayList;
				} else if (ptType == 9) {
					GutterRoadNameArr = gutterRoadPondList;
				}else if (ptType == 10) {
					GutterRoadNameArr = gutterRoadHouseList;
				}

				selectDialogFragment = MultipleChoiceDialog.newInstance(getString(R.string.EPLineLabelGutterRoad),
						GutterRoadNameArr, 0, 2);
				break;
			case R.id.layoutMeasure:
				// Types 3, 5 and 6 use measureTypeList; 4, 7 and 8 use twoMeasureTypeList; 9 uses
				// the pond list; 10 uses the house list. Types 0 to 2 get an empty list, and the
				// preselection is again 0.
				ArrayList<String> MeasureTypeNameArr = new  ArrayList<String> ();
				MeasureTypeNameArr.clear();
				if (ptType == 3 || ptType == 5 || ptType == 6          ) {
					MeasureTypeNameArr = measureTypeList;
				} else if (ptType == 4 || ptType == 7 || ptType == 8          ) {
					MeasureTypeNameArr = twoMeasureTypeList;
				} else if (ptType == 9         ) {
					MeasureTypeNameArr = pondMeasureTypeList;
				} else if (ptType == 10         ) {
					MeasureTypeNameArr = houseMeasureTypeList;
				}

				selectDialogFragment = MultipleChoiceDialog.newInstance(getString(R.string.RoadDesignElementItemInfoType),
						MeasureTypeNameArr, 0, 3);
				break;
			case R.id.layoutPoleType:
				// Preselects the stored pole index.
				selectDialogFragment = MultipleChoiceDialog.newInstance(getString(R.string.EPLineLabelPoleType),
						poleTypeList, poleTypeIndex, 4);
				break;
			case R.id.layoutOverheadOrSideSolpe:
				// Uses the same list choice as getLigatureCodeIndex; other types get an empty
				// list.
				ArrayList<String> LigatureCodeArr = new  ArrayList<String> ();
				LigatureCodeArr.clear();
				if (ptType == 3) {
					LigatureCodeArr = aerialLineList;
				} else if (ptType == 4) {
					LigatureCodeArr = aerialLineOtherList;
				} else if (ptType == 5) {
					LigatureCodeArr = pkCodeList;
				} else if (ptType == 6) {
					LigatureCodeArr = undergroundObjectList;
				}

				selectDialogFragment = MultipleChoiceDialog.newInstance(getString(R.string.EPLineLabelPoleType),
						LigatureCodeArr, 0, 5);
				break;
			case R.id.btSure:
				saveResult();
				return;
			case R.id.btnCancel:
				cancel();
				return;
			default:
				return;
		}
		// Only break branches reach this line, and each of them assigns selectDialogFragment
		// first.
		selectDialogFragment.show(getFragmentManager(), "SelectDialog");
	}



    /**
     * Receives the dialog answers by the ids given in onClick. selectionArray is the list that was
     * shown, so selectionArray.get(selected) is the chosen label.
     */
    @Override
    public void onChoiceSelected(int dialogId, int selected, ArrayList<String> selectionArray) {
        switch (dialogId) {
            case 1:
                // A new type restarts the measurement: method and point index go to 0, both list
                // positions go to 0, and each code is parsed from the first label of the new
                // type's list, or set to -1 when the type has none. For example, picking type 9
                // gives ligatureCodeType -1 and a gouType from the first label of
                // gutterRoadPondList.
                ptType = selected;
				measureType = 0;
				if (ptType == 3 || ptType == 4 || ptType == 5 || ptType == 6) {
					overheadIndex = 0;
					ligatureCodeType = getLigatureCodeIndex();
				} else {
					ligatureCodeType = -1;
					overheadIndex = 0;
				}
				if (ptType == 2 || ptType == 7 || ptType == 8 || ptType == 9 || ptType == 10) {
					gutterRoadIndex = 0;
					gouType = getGouHeIndex();
				} else {
					gouType = -1;
					gutterRoadIndex = 0;
				}
				ptIndex = 0;
                setControlTxt(R.id.textViewType, selectionArray.get(selected));
				// The rows that applyTypeSelection disabled for later points are enabled again
				// before the new layout is built.
				findViewById(R.id.layoutGutterRoad).setEnabled(true);
				findViewById(R.id.layoutMeasure).setEnabled(true);
                setupPointType(selected);
                break;
			case 2:
				// The index is stored before getGouHeIndex runs, because that method reads
				// gutterRoadIndex.
				gutterRoadIndex = selected;
				setControlTxt(R.id.textViewGutterRoad, selectionArray.get(selected));
				gouType = getGouHeIndex();
				break;
			case 3:
				// measureType is set first because setupPointType and setGutterLayouts read it.
				// setupPointType then resets textViewMeasure to the list's first label, and
				// applyTypeSelection writes the label at measureType back for the method and point
				// pairs it handles.
				measureType = selected;
				setControlTxt(R.id.textViewMeasure, selectionArray.get(selected));
				setupPointType(ptType);
				break;
			case 4:
				poleTypeIndex = selected;
				setControlTxt(R.id.textViewPoleType, selectionArray.get(selected));
				break;
			case 5:
				// Follows the same order as case 2: store overheadIndex, then recompute the code.
				overheadIndex = selected;
				setControlTxt(R.id.textViewOverheadOrSideSolpe, selectionArray.get(selected));
				ligatureCodeType = getLigatureCodeIndex();
				break;
            default:
                break;
        }
    }
    
	/**
	 * Lays out the rows for a type. The setMeasureLayouts flags are measure, angle, house width,
	 * measure height and correction point; the setGutterLayouts flags are gutter/road, pole type,
	 * depth, other side, inner-along width, house length and overhead/side slope. Label rows reset
	 * to their lists' first entries. applyTypeSelection then adjusts the layout from the fields,
	 * so callers pass ptType or a value just stored in it.
	 */
	private void setupPointType(int type) {
          switch(type){
          // Types 0 and 1 hide every optional row.
          case 0:	
          case 1:
      		setMeasureLayouts(false,false,false,false,false);
      		setGutterLayouts(false,false,false,false,false,false,false);
              break;
          // Type 2 shows only the measure and gutter/road rows. setMeasureLayouts disables and
          // blanks the measure row for this type, and no applyTypeSelection call follows.
          case 2:
     		setMeasureLayouts(true, false,false,false,false);
     		setGutterLayouts(true,false,false,false,false,false,false);
     		setControlTxt(R.id.textViewGutterRoad, gutterRoadList.get(0));
              break;             
          // Type 3 is the only type that shows the pole-type row. The pole label keeps
          // poleTypeIndex, while the measure and overhead labels go back to position 0.
          case 3:
        	  setMeasureLayouts(true,true,true,true,false);
        	  setGutterLayouts(false,true,false,false,false,false,true);
        	  setControlTxt(R.id.textViewPoleType, poleTypeList.get(poleTypeIndex));
        	  setControlTxt(R.id.textViewMeasure, measureTypeList.get(0));
        	  setControlTxt(R.id.textViewOverheadOrSideSolpe, aerialLineList.get(0));
        	  TextView textViewOverheadOrSideSolpe = (TextView)findViewById(R.id.textViewOverheadOrSideSolpeTitle);
        	  textViewOverheadOrSideSolpe.setText(getString(R.string.ToolsTileOtherEPLineTitleBHOverhead));
        	  applyTypeSelection(ptType, measureType, ptIndex);
        	  break;
        // Type 4 matches type 3 without the pole row and uses the twoMeasureTypeList and
        // aerialLineOtherList lists.
        case 4:
     		setMeasureLayouts(true,true,true,true,false);
     		setGutterLayouts(false,false,false,false,false,false,true);
     		setControlTxt(R.id.textViewMeasure, twoMeasureTypeList.get(0));
     		setControlTxt(R.id.textViewOverheadOrSideSolpe, aerialLineOtherList.get(0));
     		TextView textViewOverheadOrSideSolpe2 = (TextView)findViewById(R.id.textViewOverheadOrSideSolpeTitle);
     		textViewOverheadOrSideSolpe2.setText(getString(R.string.ToolsTileOtherEPLineTitleBHOverhead));
     		applyTypeSelection(ptType, measureType, ptIndex);
            break;

        case 5:
     		setMeasureLayouts(true,true,true,true,false);
     		setGutterLayouts(false,false,false,false,false,false,true);
     		setControlTxt(R.id.textViewMeasure, measureTypeList.get(0));
     		setControlTxt(R.id.textViewOverheadOrSideSolpe, pkCodeList.get(0));
     		TextView textViewOverheadOrSideSolpe3 = (TextView)findViewById(R.id.textViewOverheadOrSideSolpeTitle);
     		textViewOverheadOrSideSolpe3.setText(getString(R.string.ToolsTileOtherEPLineTitleBHSideSolpe));
     		applyTypeSelection(ptType, measureType, ptIndex);
            break;

        // Type 6 drops the measure-height row and shows depth instead, with the underground-object
        // list and its title.
        case 6:
     		setMeasureLayouts(true,true,true,false,false);
     		setGutterLayouts(false,false,true,false,false,false,true);
     		setControlTxt(R.id.textViewMeasure, measureTypeList.get(0));
     		setControlTxt(R.id.textViewOverheadOrSideSolpe, undergroundObjectList.get(0));
     		TextView textViewOverheadOrSideSolpe4 = (TextView)findViewById(R.id.textViewOverheadOrSideSolpeTitle);
     		textViewOverheadOrSideSolpe4.setText(getString(R.string.ToolsTileOtherEPLineTitleBHUnderground));
     		applyTypeSelection(ptType, measureType, ptIndex);
            break;
          
          // Types 7 and 8 show the gutter/road, depth, other-side and inner-along rows. Type 8
          // relabels the depth row as height, and validateInput reports that field with height
          // messages.
          case 7:
     		setMeasureLayouts(true,true,true,false,false);
     		setGutterLayouts(true,false,true,true,true,false,false);
     		setControlTxt(R.id.textViewGutterRoad, gutterRoadGouHeList.get(0));
     		setControlTxt(R.id.textViewMeasure, twoMeasureTypeList.get(0));
     		applyTypeSelection(ptType, measureType, ptIndex);
              break;           
          case 8:
      		setMeasureLayouts(true,true,true,false,false);
     		setGutterLayouts(true,false,true,true,true,false,false);
     		setControlTxt(R.id.textViewGutterRoad, gutterRoadWayList.get(0));
     		setControlTxt(R.id.textViewMeasure, twoMeasureTypeList.get(0));
     		TextView textViewDepth = (TextView)findViewById(R.id.textViewDepth);
     		textViewDepth.setText(getString(R.string.EPLineHeight));
     		applyTypeSelection(ptType, measureType, ptIndex);
              break;          
          // Type 9 shows the measure, house-width and house-length rows, without angle or measure
          // height.
          case 9:
        	  setMeasureLayouts(true,false,true,false,false);
        	  setGutterLayouts(true,false,false,false,false,true,false);
        	  setControlTxt(R.id.textViewGutterRoad, gutterRoadPondList.get(0));
        	  setControlTxt(R.id.textViewMeasure, pondMeasureTypeList.get(0));
     		applyTypeSelection(ptType, measureType, ptIndex);
              break;            
          // Type 10 shows the measure, angle, house-width and measure-height rows, plus
          // gutter/road, other side and inner-along width. setGutterLayouts titles the last two as
          // left and right length.
          case 10:
     		setMeasureLayouts(true,true,true,true,false);
     		setGutterLayouts(true,false,false,true,true,false,false);
     		setControlTxt(R.id.textViewGutterRoad, gutterRoadHouseList.get(0));
     		setControlTxt(R.id.textViewMeasure, houseMeasureTypeList.get(0));
     		applyTypeSelection(ptType, measureType, ptIndex);
              break;
          }

           // The name field is rewritten from the prefix on every call, so a name typed earlier is
           // replaced whenever the type or method changes.
           setControlTxt(R.id.editTextName, pointNames.getPrefix(ptType));
    }

	/**
	 * Refines the layout for methods measured over several points. Method 0, and any method and
	 * point pair not listed below, returns at once and keeps the layout from setupPointType. For
	 * the first point (ptSelect 0), applyGutterRoadMeasure reduces the screen to the measure and
	 * gutter/road rows. For a later point, the type and measure rows are disabled and the rows
	 * that point needs are shown. Each handled branch ends with updateCorrectPointLayout because a
	 * setMeasureLayouts call may have just hidden layoutCorrectPoint.
	 */
	private void applyTypeSelection(int typeValue, int measureValue, int ptSelect)
	{
		ArrayList<String> measureList = new ArrayList<String>();

		switch(typeValue) {
			case 3:
			// Types 3 and 5 use two points only for method 1. At point 1 they show the measure,
			// house-width and measure-height rows.
			case 5:
				measureList = measureTypeList;
				if (measureValue == 1 && ptSelect == 0) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 1 && ptSelect == 1) {
					setMeasureLayouts(true, false, true, true, false);
					// Disabling must come after setMeasureLayouts, which enables layoutMeasure for
					// every type except 2.
					findViewById(R.id.layoutType).setEnabled(false);
					findViewById(R.id.layoutMeasure).setEnabled(false);
					String txtReferenceTypeMeasure = measureList.get(measureValue);
					setControlTxt(R.id.textViewMeasure, txtReferenceTypeMeasure);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else {
					return ;
				}
				break;
			case 4:
				// Type 4 accepts methods 1 to 3. The first point of each, and the second point of
				// method 3, get the reduced layout. The final point shows the measure,
				// measure-height, correction-point and overhead rows, plus house width for method
				// 1 and angle for method 2.
				measureList = twoMeasureTypeList;
				if (measureValue == 1 && ptSelect == 0) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 2 && ptSelect == 0) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 3 && ptSelect == 0) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 3 && ptSelect == 1) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 1 && ptSelect == 1) {
					setMeasureLayouts(true,false,true,true,true);
					setGutterLayouts(false, false, false, false, false,false,true);
					findViewById(R.id.layoutType).setEnabled(false);
					findViewById(R.id.layoutMeasure).setEnabled(false);
					String txtReferenceTypeMeasure = measureList.get(measureValue);
					setControlTxt(R.id.textViewMeasure, txtReferenceTypeMeasure);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 2 && ptSelect == 1) {
					setMeasureLayouts(true,true,false,true,true);
					setGutterLayouts(false, false, false, false, false,false,true);
					findViewById(R.id.layoutType).setEnabled(false);
					findViewById(R.id.layoutMeasure).setEnabled(false);
					String txtReferenceTypeMeasure = measureList.get(measureValue);
					setControlTxt(R.id.textViewMeasure, txtReferenceTypeMeasure);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 3 && ptSelect == 2) {
					setMeasureLayouts(true,false,false,true,true);
					setGutterLayouts(false, false, false, false, false,false,true);
					findViewById(R.id.layoutType).setEnabled(false);
					findViewById(R.id.layoutMeasure).setEnabled(false);
					String txtReferenceTypeMeasure = measureList.get(measureValue);
					setControlTxt(R.id.textViewMeasure, txtReferenceTypeMeasure);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else {
					return ;
				}
				break;
			case 6:
				// At point 1 of method 1, type 6 shows the measure, house-width and
				// correction-point rows together with the depth and overhead rows.
				measureList = measureTypeList;
				if (measureValue == 1 && ptSelect == 0) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 1 && ptSelect == 1) {
					setMeasureLayouts(true,false,true,false,true);
					setGutterLayouts(false, false, true, false, false,false,true);
					findViewById(R.id.layoutType).setEnabled(false);
					findViewById(R.id.layoutMeasure).setEnabled(false);
					String txtReferenceTypeMeasure = measureList.get(measureValue);
					setControlTxt(R.id.textViewMeasure, txtReferenceTypeMeasure);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else {
					return ;
				}
				break;
			case 7:
			case 8:
				// Types 7 and 8 follow the type 4 pattern, with the gutter/road, depth, other-side
				// and inner-along rows at the final point. Method 1 adds house width and method 2
				// adds angle. For example, type 7, method 2, point 1 shows the measure and angle
				// rows plus the four gutter rows, uses twoMeasureTypeList.get(2) as its label, and
				// shows markers 1 and 2 with the second highlighted.
				measureList = twoMeasureTypeList;
				if (measureValue == 1 && ptSelect == 0) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 2 && ptSelect == 0) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 3 && ptSelect == 0) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 3 && ptSelect == 1) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 1 && ptSelect == 1) {
					setMeasureLayouts(true,false,true,false,false);
					findViewById(R.id.layoutType).setEnabled(false);
					findViewById(R.id.layoutMeasure).setEnabled(false);
					setGutterLayouts(true, false, true, true, true,false,false);
					String txtReferenceTypeMeasure = measureList.get(measureValue);
					setControlTxt(R.id.textViewMeasure, txtReferenceTypeMeasure);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 2 && ptSelect == 1) {
					setMeasureLayouts(true,true,false,false,false);
					findViewById(R.id.layoutType).setEnabled(false);
					findViewById(R.id.layoutMeasure).setEnabled(false);
					setGutterLayouts(true, false, true, true, true,false,false);
					String txtReferenceTypeMeasure = measureList.get(measureValue);
					setControlTxt(R.id.textViewMeasure, txtReferenceTypeMeasure);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 3 && ptSelect == 2) {
					setMeasureLayouts(true,false,false,false,false);
					findViewById(R.id.layoutType).setEnabled(false);
					findViewById(R.id.layoutMeasure).setEnabled(false);
					setGutterLayouts(true, false, true, true, true,false,false);
					String txtReferenceTypeMeasure = measureList.get(measureValue);
					setControlTxt(R.id.textViewMeasure, txtReferenceTypeMeasure);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else {
					return ;
				}
				break;
			case 9:
				// At point 1 of method 1, type 9 keeps the measure rows from setupPointType and
				// shows only the gutter/road row among the gutter rows.
				measureList = pondMeasureTypeList;
				if (measureValue == 1 && ptSelect == 0) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 1 && ptSelect == 1) {
					findViewById(R.id.layoutType).setEnabled(false);
					findViewById(R.id.layoutMeasure).setEnabled(false);
					setGutterLayouts(true, false, false, false, false,false,false);
					String txtReferenceTypeMeasure = measureList.get(measureValue);
					setControlTxt(R.id.textViewMeasure, txtReferenceTypeMeasure);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else {
					return ;
				}
				break;
			case 10:
				// Type 10 uses the house list and the same pairs as type 4. At the final point,
				// method 1 keeps the other-side and inner-along rows from setupPointType. Methods
				// 2 and 3 hide them, and method 3 also hides house width.
				measureList = houseMeasureTypeList;
				if (measureValue == 1 && ptSelect == 0) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 2 && ptSelect == 0) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 3 && ptSelect == 0) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 3 && ptSelect == 1) {
					applyGutterRoadMeasure(measureList, measureValue);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 1 && ptSelect == 1) {
					setMeasureLayouts(true,false,true,true,false);
					findViewById(R.id.layoutType).setEnabled(false);
					findViewById(R.id.layoutMeasure).setEnabled(false);
					String txtReferenceTypeMeasure = measureList.get(measureValue);
					setControlTxt(R.id.textViewMeasure, txtReferenceTypeMeasure);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 2 && ptSelect == 1) {
					setMeasureLayouts(true,false,true,true,false);
					findViewById(R.id.layoutType).setEnabled(false);
					findViewById(R.id.layoutMeasure).setEnabled(false);
					setGutterLayouts(true, false, false, false, false,false,false);
					String txtReferenceTypeMeasure = measureList.get(measureValue);
					setControlTxt(R.id.textViewMeasure, txtReferenceTypeMeasure);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else if (measureValue == 3 && ptSelect == 2) {
					setMeasureLayouts(true,false,false,true,false);
					findViewById(R.id.layoutType).setEnabled(false);
					findViewById(R.id.layoutMeasure).setEnabled(false);
					setGutterLayouts(true, false, false, false, false,false,false);
					String txtReferenceTypeMeasure = measureList.get(measureValue);
					setControlTxt(R.id.textViewMeasure, txtReferenceTypeMeasure);
					updateCorrectPointLayout(measureValue, ptSelect);
				} else {
					return ;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Method 0 hides the markers, methods 1 and 2 show two, and method 3 shows three. Any other
	 * method value leaves visibility unchanged, and the marker for ptSelect is then highlighted.
	 */
	private void updateCorrectPointLayout(int measureValue, int ptSelect)
	{
		if (measureValue == 0) {
			findViewById(R.id.layoutCorrectPoint).setVisibility(View.GONE);
		} else if (measureValue == 1 || measureValue == 2) {
			findViewById(R.id.layoutCorrectPoint).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutCorrectPoint3).setVisibility(View.GONE);
			highlightCorrectPoint(ptSelect);
		} else if (measureValue == 3) {
			findViewById(R.id.layoutCorrectPoint).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutCorrectPoint3).setVisibility(View.VISIBLE);
			highlightCorrectPoint(ptSelect);
		}
	}

	/**
	 * Marks only the chosen marker, with the tab text colour and the selected image. It does not
	 * reset the other markers, and a ptSelect outside 0 to 2 changes nothing.
	 */
	private void highlightCorrectPoint(int ptSelect)
	{
		TextView textViewCorrectPoint1 = (TextView) findViewById(R.id.textViewCorrectPoint1);
		TextView textViewCorrectPoint2 = (TextView) findViewById(R.id.textViewCorrectPoint2);
		TextView textViewCorrectPoint3 = (TextView) findViewById(R.id.textViewCorrectPoint3);
		ImageView imageViewPoint1 = (ImageView) findViewById(R.id.imageViewPoint1);
		ImageView imageViewPoint2 = (ImageView) findViewById(R.id.imageViewPoint2);
		ImageView imageViewPoint3 = (ImageView) findViewById(R.id.imageViewPoint3);

		switch (ptSelect) {
			case 0:
				textViewCorrectPoint1.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
				imageViewPoint1.setImageResource(R.drawable.point_angle_select);
				break;
			case 1:
				textViewCorrectPoint2.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
				imageViewPoint2.setImageResource(R.drawable.point_angle_select);
				break;
			case 2:
				textViewCorrectPoint3.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
				imageViewPoint3.setImageResource(R.drawable.point_angle_select);
				break;
		}
	}

	/**
	 * Sets the layout for a first or intermediate point: only the measure and gutter/road rows,
	 * with the gutter/road row disabled. The gutter/road label is always the first entry of
	 * gutterRoadList whatever the type. The measure label is the method's entry in the list passed
	 * in.
	 */
	private void applyGutterRoadMeasure(ArrayList<String> measureList, int measureValue)
	{
		setMeasureLayouts(true,false,false,false,false);
		setGutterLayouts(true, false, false, false, false,false,false);
		findViewById(R.id.layoutGutterRoad).setEnabled(false);
		String txtReferenceGrounTypeMeasure = gutterRoadList.get(0);
		setControlTxt(R.id.textViewGutterRoad, txtReferenceGrounTypeMeasure);
		String txtReferenceTypeMeasure = measureList.get(measureValue);
		setControlTxt(R.id.textViewMeasure, txtReferenceTypeMeasure);
	}





	/**
	 * Shows or hides five rows from the flags. The enabled state depends on the field ptType, not
	 * on the arguments: type 2 disables and blanks the measure row, and any other type enables it,
	 * which undoes an earlier setEnabled(false).
	 */
	private void setMeasureLayouts(boolean isMeasure,boolean isAngle, boolean isHouseWidth, boolean isMeasuerHigh, boolean isCorrectPoint)
	{
		findViewById(R.id.layoutMeasure).setVisibility(isMeasure?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutAngle).setVisibility(isAngle?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutHouseWide).setVisibility(isHouseWidth?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutMeasureHigh).setVisibility(isMeasuerHigh?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutCorrectPoint).setVisibility(isCorrectPoint?View.VISIBLE:View.GONE);

		if(this.ptType==2)
		{
			findViewById(R.id.layoutMeasure).setEnabled(false);
			TextView textViewMeasure = (TextView)findViewById(R.id.textViewMeasure);
			textViewMeasure.setText("");
		}else
		{
			findViewById(R.id.layoutMeasure).setEnabled(true);
		}
	}
	
	/**
	 * Shows or hides seven rows from the flags, then retitles the other-side and inner-along rows
	 * from the fields ptType, measureType and ptIndex. Type 7, and type 8 at the final point of
	 * methods 2 and 3, get depth titles. Type 8 with method 0, or at point 1 of method 1, gets the
	 * height title. Type 10 gets left and right length. In every other case the titles keep the
	 * text they already had.
	 */
	private void setGutterLayouts(boolean isGutterRoad, boolean isPoleType,boolean isDepth, boolean isOtherSide, boolean isInnerAlongWide,boolean isHouseWidth, boolean isOverheadOrSideSolpe)
	{
		findViewById(R.id.layoutGutterRoad).setVisibility(isGutterRoad?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutPoleType).setVisibility(isPoleType?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutDepth).setVisibility(isDepth?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutOtherSide).setVisibility(isOtherSide?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutInnerAlongWide).setVisibility(isInnerAlongWide?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutHouseLong).setVisibility(isHouseWidth?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutOverheadOrSideSolpe).setVisibility(isOverheadOrSideSolpe?View.VISIBLE:View.GONE);

		TextView textViewOtherSide;
		TextView textViewInnerAlongWide;

		if (ptType == 7 ||
				(ptType == 8 && measureType == 2 && ptIndex == 1) ||
				(ptType == 8 && measureType == 3 && ptIndex == 2)) {
			textViewOtherSide = (TextView) findViewById(R.id.textViewOtherSide);
			textViewOtherSide.setText(getString(R.string.ToolsTileOtherEPLineTitleBHOtherSideDeep));
			textViewInnerAlongWide = (TextView) findViewById(R.id.textViewInnerAlongWide);
			textViewInnerAlongWide.setText(getString(R.string.ToolsTileOtherEPLineTitleBHInnerAlongWide));
		} else if ((ptType == 8 && measureType == 0) ||
				(ptType == 8 && measureType == 1 && ptIndex == 1)) {
			textViewOtherSide = (TextView) findViewById(R.id.textViewOtherSide);
			textViewOtherSide.setText(getString(R.string.ToolsTileOtherEPLineTitleBHOtherSideHeight));
			textViewInnerAlongWide = (TextView) findViewById(R.id.textViewInnerAlongWide);
			textViewInnerAlongWide.setText(getString(R.string.ToolsTileOtherEPLineTitleBHInnerAlongWide));
		} else if (ptType == 10){
			TextView textViewOtherSide2 = (TextView) findViewById(R.id.textViewOtherSide);
			textViewOtherSide2.setText(getString(R.string.ToolsTileOtherEPLineTitleLeftLong));
			textViewInnerAlongWide =(TextView) findViewById(R.id.textViewInnerAlongWide);
			textViewInnerAlongWide.setText(getString(R.string.ToolsTileOtherEPLineTitleRightLong));
		}
	}

	/**
	 * Builds the antenna line from the height mode and the height with two decimals. Modes 0 to 3
	 * each pick a label and other modes leave it empty; for example, mode 2 and 1.8 give the
	 * pole-height label followed by ":1.80". It then recomputes the point height.
	 */
	private void refreshAntennaHeight() {
		String antennaHeightType = "";
		switch (ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getHeightMode())
		{
		case 0:
			antennaHeightType = getResources().getString(R.string.setting_item_collect_condition_straight_high);
			break;
		case 1:
			antennaHeightType = getResources().getString(R.string.setting_item_collect_condition_oblique_high);
			break;
		case 2:
			antennaHeightType = getResources().getString(R.string.setting_item_collect_condition_pole_high);
			break;
		case 3:
			antennaHeightType = getResources().getString(R.string.setting_item_collect_condition_pole_side);
			break;
		}
		
		setControlTxt(R.id.textViewAntennaHigh, String.format("%s:%.2f", antennaHeightType,ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight()));
		
		refreshHeightText();
    }
    
    /**
     * Shows SVGCoordinateHigh + baseHeight - current antenna height. With 10.000, a base of 1.800
     * and a new antenna height of 2.000, the text becomes 9.800, and saveResult later sends this
     * text as SVGCoordinateHigh.
     */
    private void refreshHeightText() {
        
        double positionHeight = ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight();
        double heightValue = intentExtras.getDouble("SVGCoordinateHigh") + baseHeight - positionHeight ;

        setControlTxt(R.id.textViewHeight, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, heightValue));
    }
    
	/**
	 * Handles the antenna dialog (id 1). The text is parsed as a float; values above 3600 are
	 * capped at 3600 with a notice, and unparsable text shows a notice and changes nothing.
	 * Otherwise the mode and height are written to the ProjectConfigManager config, which
	 * refreshAntennaHeight and refreshHeightText then read.
	 */
	@Override
	public void onHighValueChosen(int dialogId, int heightType, String selectionArray) {
		switch(dialogId) {
		case 1:
		        float height;
	         try {

		        height = Float.parseFloat(selectionArray);
		        if (height > 3600) {
		        	Toast.makeText(this, R.string.InputValueIsMoreBig, Toast.LENGTH_SHORT).show();
		        	height = 3600;
		        }
	         } catch(NumberFormatException e){
	        	 String selectStaffString = getString(R.string.InputValueIsUnvalid);
	        	 Toast.makeText(this, selectStaffString, Toast.LENGTH_SHORT).show();
	        	 return;
	            }


				ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setHeightMode(heightType);
				ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setAntennaHeight(height);

		        refreshAntennaHeight();
			 break;	          		
		}
	}
}
