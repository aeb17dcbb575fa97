/*
 * Edits one stored survey point. loadData reads the point's base record and line record under the
 * same recordIndex and turns the stored codes into positions in the choice lists. bindViews shows
 * them, locking or hiding fields by point type when resultFormat is 0. Choice dialogs opened from
 * onClick report back through onChoiceSelected, which updates the shared index fields. The
 * overridden finish validates, copies the edited values into both records, writes them in one
 * updateWithDHItem call and returns RESULT_OK, while the cancel button calls super.finish and
 * saves nothing. loadData has to run before bindViews, since bindViews reads the lists and values
 * it fills.
 */
package com.garnovex.epstar.epline;

import android.app.Activity;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.EPLineDHExtItem;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EPLineSurveyPointCoordSeeEditActivity extends CustomActivity implements View.OnClickListener,
		MultipleChoiceListener {

	// 数据------------------------------------------------
	private SurveyBaseItem surveyItem;
	/**
	 * Line record loaded with the same recordIndex as surveyItem. It holds the type, span,
	 * gutter/road, pole, width, measured height, angle and note values that this screen edits.
	 */
	private EPLineDHExtItem lineItem;
	/**
	 * Indexed by resultFormat, so only formats 0 to 2 have a name to show.
	 */
	private ArrayList<String> formatNames;
	/**
	 * Indexed by pointType, both when shown and in the type dialog.
	 */
	private ArrayList<String> typeNames = new ArrayList<String>();// 点类型
	private ArrayList<String> spanNames = new ArrayList<String>();// 界址点跨度
	private ArrayList<String> gutterRoadNames = new ArrayList<String>();// 沟路边界

	private ArrayList<String> poleTypeNames = new ArrayList<String>();// 杆塔类型

	/**
	 * Key used to load both records from their DAOs.
	 */
	private long recordIndex;

	// 控件布局-----------------------------------------------
	private EditText dataTypeEdit;// 数据类型
	private LinearLayout typeLayout;
	private TextView typeText1;// 类型
	private TextView typeText2;
	private TextView pointNameLabel;// 点名称
	private EditText pointNameEdit;
	private LinearLayout surfaceLayout;
	private TextView surfaceText1;// 点地物地貌
	private TextView surfaceText2;
	private TextView antennaHighLabel;// 天线高
	private EditText antennaHighEdit;
	private TextView measureHighLabel;// 观测高
	private EditText measureHighEdit;

	private LinearLayout poleLayout;
	private LinearLayout poleLayout2;
	private TextView poleText1;// 电力杆塔类型
	private TextView poleText2;
	private EditText poleWideEdit;// 沟渠道路边宽
	private TextView angleLabel;// 转角
	private EditText angleEdit;
	private TextView commentLabel;// 附注
	private EditText commentEdit;
	private Button sureButton;
	private Button cancelButton;

	// 参数属性-----------------------------------------------
	private int resultFormat;
	/**
	 * Point type read from the line record. Type 3 and the range 4 to 6 decide which attribute
	 * rows apply.
	 */
	private int pointType;
	/**
	 * After loadData these three fields hold positions in their lists, not the stored codes;
	 * finish converts them back.
	 */
	private int spanIndex = 0;// 跨度下标
	private int poleTypeIndex = 0;// 杆塔类型下标
	private int gutterRoadIndex = 0;// 沟路边界下标
	private String pointName;
	private double glWidth;
	private double measureHigh;
	private double glAngle;
	private double antennaHigh;// 天线高
	private String note;

	/**
	 * Takes the text before the first "---" and parses it as an int: "12---x" gives 12 and "---x"
	 * gives 0. A non-numeric prefix throws NumberFormatException.
	 */
	private int parseSpanCode(String _text) {
		_text = _text.split("---")[0];
		if (_text.isEmpty() || _text == null) {
			_text = "0";
		}
		return Integer.parseInt(_text);
	}

	/**
	 * Without launch extras it returns at once and loads nothing.
	 */
	private void loadData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		resultFormat = bundle.getInt("ResultFormat");
		recordIndex = bundle.getLong("recordIndex");

		// The order of these entries sets the meaning of resultFormat positions 0, 1 and 2.
		formatNames = new ArrayList<String>();
		if (formatNames != null) {
			formatNames.clear();
			formatNames.add(getResources().getString(R.string.CommonDaoHeng));
			formatNames.add(getResources().getString(R.string.CommonSiWei));
			formatNames.add(getResources().getString(R.string.CommonBaiHe));
		}

		// 初始化： 类型 界址点跨度 沟路边界
		typeNames.clear();
		String[] tempArray = this.getResources().getStringArray(R.array.EpLineTypeArr);
		for (int i = 0; i < tempArray.length; i++) {
			typeNames.add(tempArray[i]);
		}

		spanNames.clear();
		tempArray = this.getResources().getStringArray(R.array.EpLineSpanArr);
		for (int i = 0; i < tempArray.length; i++) {
			spanNames.add(tempArray[i]);
		}

		// 电力杆塔类型
		tempArray = this.getResources().getStringArray(R.array.EpLinePoleTypeArr);
		poleTypeNames.clear();
		for (int i = 0; i < tempArray.length; i++) {
			poleTypeNames.add(tempArray[i]);
		}

		// 沟渠道路边宽
		tempArray = this.getResources().getStringArray(R.array.EpLineGutterRoadArr);
		gutterRoadNames.clear();
		for (int i = 0; i < tempArray.length; i++) {
			gutterRoadNames.add(tempArray[i]);
		}

		// Both records are loaded with the same key, so finish saves them as a pair.
		this.surveyItem = DatabaseManager.getInstance(null).getSurveyBaseDao().load(this.recordIndex);
		this.lineItem = DatabaseManager.getInstance(null).getEPLineDHDao().load(this.recordIndex);
		pointType = lineItem.getPtType();
		pointName = surveyItem.getPointName();

		// Replaces the stored link code with the position of the span entry whose leading number
		// equals that code; values of zero or less end up at the first entry.
		spanIndex = lineItem.getLinkCode();
		for (int i = 0; i < spanNames.size(); i++) {

			if (parseSpanCode(spanNames.get(i)) == spanIndex) {
				spanIndex = i;
			}
		}

		if (spanIndex <= 0) {
			spanIndex = 0;
		}

		// Matches the stored gutter/road code against the digits of each entry and keeps the first
		// position that matches.
		gutterRoadIndex = lineItem.getGouType();
		for (int i = 0; i < gutterRoadNames.size(); i++) {
			if (parseDigits(gutterRoadNames.get(i)) == gutterRoadIndex) {
				gutterRoadIndex = i;
				break;
			}
		}

		// These two codes mirror finish, which stores entries 9 and 10 with a "1" put in front of
		// their digits; here the codes map back to those positions.
		if (gutterRoadIndex == 1191) {
			gutterRoadIndex = 9;
		}
		if (gutterRoadIndex == 1175) {
			gutterRoadIndex = 10;
		}
		if (gutterRoadIndex <= 0) {
			gutterRoadIndex = 0;
		}

		// The pole type is stored counting from 1 and indexed from 0. A stored 3 gives index 2,
		// and 0 or less gives index 0; finish adds the 1 back.
		if (lineItem.getPoleType() <= 0) {
			poleTypeIndex = 0;
		} else {
			poleTypeIndex = lineItem.getPoleType() - 1;
		}

		glWidth = lineItem.getGLWidth();

		measureHigh = lineItem.getMeasureHigh();

		glAngle = lineItem.getGLAngle();

		note = lineItem.getNote();

		antennaHigh = surveyItem.getHeightOfAntenna();

	}

	/**
	 * Removes every non-digit and parses what is left: "A-12 b3" gives 123, and text without
	 * digits gives 0. More digits than an int can hold throw NumberFormatException.
	 */
	private int parseDigits(String _text) {
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m = p.matcher(_text);
		String tempStr = m.replaceAll("").trim();
		if (tempStr.isEmpty() || tempStr == "") {
			tempStr = "0";
		}
		return Integer.parseInt(tempStr);
	}

	/**
	 * Looks up the views, applies the lock rules and fills the views from the values that loadData
	 * set.
	 */
	private void bindViews() {

		dataTypeEdit = (EditText) findViewById(R.id.edittextDataType);

		typeLayout = (LinearLayout) findViewById(R.id.layoutType);
		typeLayout.setOnClickListener(this);
		typeText1 = (TextView) findViewById(R.id.textViewType1);
		typeText2 = (TextView) findViewById(R.id.textViewType2);

		pointNameLabel = (TextView) findViewById(R.id.textViewPointName);
		pointNameEdit = (EditText) findViewById(R.id.editTextPointName);

		surfaceLayout = (LinearLayout) findViewById(R.id.layoutSurfaceFeature);
		surfaceLayout.setOnClickListener(this);
		surfaceText1 = (TextView) findViewById(R.id.textViewSurfaceFeature1);
		surfaceText2 = (TextView) findViewById(R.id.textViewSurfaceFeature2);

		antennaHighLabel = (TextView) findViewById(R.id.textViewAntennaHigh);
		antennaHighEdit = (EditText) findViewById(R.id.editTextAntennaHigh);

		measureHighLabel = (TextView) findViewById(R.id.textViewMeasureHigh);
		measureHighEdit = (EditText) findViewById(R.id.editTextMeasureHigh);

		poleLayout = (LinearLayout) findViewById(R.id.layoutPoleTypeAndWide);
		poleLayout2 = (LinearLayout) findViewById(R.id.layoutPoleTypeAndWide2);
		poleLayout.setOnClickListener(this);
		poleText1 = (TextView) findViewById(R.id.textViewPoleTypeAndWide1);
		poleText2 = (TextView) findViewById(R.id.textViewPoleTypeAndWide2);
		poleWideEdit = (EditText) findViewById(R.id.editTextPoleTypeAndWide);

		angleLabel = (TextView) findViewById(R.id.textViewAngleAndLength);
		angleEdit = (EditText) findViewById(R.id.editTextAngleAndLength);

		commentLabel = (TextView) findViewById(R.id.textViewComment);
		commentEdit = (EditText) findViewById(R.id.editTextComment);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		sureButton = (Button) findViewById(R.id.btSure);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);

		// Locks apply only to format 0. Types above 1 keep their name and type fixed, and types
		// below 3 grey out the surface, pole, angle and measured-height rows. Type 3 keeps the
		// surface and pole rows clickable, and types 4 to 6 swap the pole-type row for the width
		// field.
		if (resultFormat == 0) {

			if (pointType > 1) {
				pointNameLabel.setTextColor(getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
				pointNameEdit.setEnabled(false);
				typeLayout.setClickable(false);
				typeText1.setTextColor(getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
			}

			if (pointType < 3) {
				surfaceLayout.setClickable(false);
				surfaceText1.setTextColor(getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
				poleLayout.setClickable(false);
				poleText1.setTextColor(getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
				angleEdit.setEnabled(false);
				angleLabel.setTextColor(getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
				measureHighEdit.setEnabled(false);
				measureHighLabel.setTextColor(getResources()
						.getColor(R.color.ui_signal_perference_right_tips_text_color));

			} if (pointType == 3) {
				surfaceLayout.setClickable(true);
				surfaceText1.setTextColor(getResources().getColor(R.color.ui_signal_perference_text_color));
				poleLayout.setClickable(true);
				poleText1.setTextColor(getResources().getColor(R.color.ui_signal_perference_text_color));

			}
			
			if( pointType == 4 || pointType == 5 || pointType == 6){
				poleLayout2.setVisibility(View.GONE);
				poleWideEdit.setVisibility(View.VISIBLE);
			}

 
		}

		dataTypeEdit.setText(formatNames.get(resultFormat));
		pointNameEdit.setText(pointName);
		typeText2.setText(typeNames.get(pointType));
		// The surface row shows the span for type 3 and the gutter/road choice for types 4 to 6;
		// types below 3 show the first span entry.
		if (pointType < 3) {
			surfaceText2.setText(spanNames.get(0));
		} else if (pointType == 3) {
			surfaceText2.setText(spanNames.get(spanIndex));
		} else if (pointType == 4 || pointType == 5 || pointType == 6) {
			surfaceText2.setText(gutterRoadNames.get(gutterRoadIndex));
		}
 
		// Type 3 shows the pole type and types 4 to 6 show the width; types below 3 show the first
		// pole entry.
		if (pointType < 3) {
			poleText2.setText(poleTypeNames.get(0));
		} else if (pointType == 3) {
			poleText2.setText(poleTypeNames.get(poleTypeIndex));
		} else if(pointType == 4 || pointType == 5 || pointType == 6){
			poleWideEdit.setText(String.valueOf(glWidth));
		}
		
		commentEdit.setText(note);
		angleEdit.setText(String.format(CoordinateFormat.ANGLE_FORMAT, glAngle));
		antennaHighEdit.setText(String.format(CoordinateFormat.DECIMAL_FORMAT, antennaHigh));
		measureHighEdit.setText(String.valueOf(measureHigh));
 
	}

	/**
	 * Only format 0 is checked, and only for empty fields. Types below 3 need the antenna height,
	 * types above 3 also need the width, and every type from 3 up needs antenna height, measured
	 * height and angle. Text that does not parse is saved as 0 by finish.
	 */
	private boolean validateInput() {

		if (resultFormat == 0) {
			if (pointType < 3) {
				if (TextUtils.isEmpty(antennaHighEdit.getText())) {
					ShowTipsInfo(getString(R.string.PleseInputPara));
					return false;
				}
			} else if (pointType >= 3) {
				if( pointType > 3 && TextUtils.isEmpty(poleWideEdit.getText())){
					ShowTipsInfo(getString(R.string.PleseInputPara));
					return false;
				}
				if (TextUtils.isEmpty(antennaHighEdit.getText()) || TextUtils.isEmpty(measureHighEdit.getText())
						|| TextUtils.isEmpty(angleEdit.getText())
						 ) {
					ShowTipsInfo(getString(R.string.PleseInputPara));
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Request codes 1 to 4 match the last argument passed to MultipleChoiceDialog.newInstance in
	 * onClick.
	 */
	@Override
	public void onChoiceSelected(int requestCode, int id, ArrayList<String> items) {
		// Each case stores the chosen position and updates its label. The type dialog accepts only
		// choices 0 and 1; a higher choice leaves pointType as it was.
		switch (requestCode) {
		case 1:
			if (id > 1) {
				break;
			}
			pointType = id;
			typeText2.setText(typeNames.get(pointType));
			break;
		case 2:
			spanIndex = id;
			surfaceText2.setText(spanNames.get(spanIndex));
			break;
		case 3:
			gutterRoadIndex = id;
			surfaceText2.setText(gutterRoadNames.get(gutterRoadIndex));
			break;
		case 4:
			poleTypeIndex = id;
			poleText2.setText(poleTypeNames.get(poleTypeIndex));
			break;
		}
	}

	@Override
	public void finish() {
		if (!validateInput()) {
			return;
		}
 	  
		// The name and type are written back only for types 0 and 1, the only types the type
		// dialog can set.
		if (pointType == 0 || pointType == 1) {
			lineItem.setPtType(pointType);
			pointName = pointNameEdit.getText().toString();
			surveyItem.setPointName(pointName);
		}
 
		// Type 3 saves the span entry's leading number, and types above 3 save the digits of the
		// gutter/road entry.
		if (pointType == 3) {
			lineItem.setLinkCode(parseSpanCode(spanNames.get(spanIndex)));
		} else if (pointType > 3) {


			int tempValue = parseDigits(gutterRoadNames.get(gutterRoadIndex));
			// Entries 9 and 10 get a "1" in front of their digits, so digits 75 would become 175.
			// loadData maps the stored codes 1191 and 1175 back to these two positions.
			if( gutterRoadIndex == 9 || gutterRoadIndex == 10){
				
				String tempValue2 = "1" + String.valueOf(tempValue);
			    tempValue = (int) StringToDouble(tempValue2);
			}
			lineItem.setGouType(tempValue);
		}

		if (pointType >= 3) {
			// Each numeric field falls back to 0 when its text does not parse, and it is saved
			// only for the types that show it.
			double tempHigh = 0;
			try {
				tempHigh = Double.valueOf(measureHighEdit.getText().toString());
			} catch (Exception e) {
			}
			lineItem.setMeasureHigh(tempHigh);

		}

		if (pointType == 3) {
			lineItem.setPoleType(poleTypeIndex + 1);
		}
		
		if( pointType > 3 ){

			double tempWide = 0.0;
			try {
				tempWide = Double.valueOf(poleWideEdit.getText().toString());
			} catch (Exception e) {
			}
			lineItem.setGLWidth(tempWide);
		}

		if (pointType >= 3) {
			double tempAngle = 0.0;
			try {
				tempAngle = Double.valueOf(angleEdit.getText().toString());
			} catch (Exception e) {
			}
			lineItem.setGLAngle(tempAngle);
		}

 
 

		note = commentEdit.getText().toString();
		lineItem.setNote(note);

		// Reset first so that an unparsable antenna height is saved as 0.
		antennaHigh = 0.0;
		try {
			antennaHigh = Double.valueOf(antennaHighEdit.getText().toString());
		} catch (Exception e) {
		}
		surveyItem.setHeightOfAntenna(antennaHigh);

		// The base record and the line record are written in one call.
		DatabaseManager.getInstance(null).updateWithDHItem(surveyItem,lineItem);

		Intent returnIntent = new Intent();
		// The bundle is empty, so the caller only learns RESULT_OK.
		Bundle b = new Bundle();
		returnIntent.putExtras(b);
		setResult(Activity.RESULT_OK, returnIntent);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		MultipleChoiceDialog selectDialog;
		// Request codes 1 to 4 tie each dialog to its case in onChoiceSelected, and the current
		// index is passed as the preselected item. The surface row opens nothing for types below
		// 3.
		switch (v.getId()) {
		case R.id.layoutType:
			selectDialog = MultipleChoiceDialog.newInstance(getString(R.string.RoadDesignElementItemInfoType),
					typeNames, pointType, 1);
			selectDialog.show(getFragmentManager(), "layoutType");
			break;
		case R.id.layoutSurfaceFeature:
			if (pointType == 3) {
				selectDialog = MultipleChoiceDialog.newInstance(getString(R.string.EPLineLabelSpan), spanNames,
						spanIndex, 2);
				selectDialog.show(getFragmentManager(), "layoutSurfaceFeature1");
			} else if (pointType == 4 || pointType == 5 || pointType == 6) {
				selectDialog = MultipleChoiceDialog.newInstance(getString(R.string.EPLineLabelGutterRoad),
						gutterRoadNames, gutterRoadIndex, 3);
				selectDialog.show(getFragmentManager(), "layoutSurfaceFeature2");
			}

			break;
		case R.id.layoutPoleTypeAndWide:
			selectDialog = MultipleChoiceDialog.newInstance(getString(R.string.EPLineLabelPoleType), poleTypeNames,
					poleTypeIndex, 4);
			selectDialog.show(getFragmentManager(), "layoutPoleTypeAndWide");

			break;
		case R.id.btnCancel:
			super.finish();
			break;
		case R.id.btSure:
			// Calls the overridden finish, which validates and saves.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epline_survey_point_see_edit);

		getActionBar().setTitle(getString(R.string.EPLineSurveyPointSeeEditDataEdit));

		loadData();
		bindViews();
	}

}
