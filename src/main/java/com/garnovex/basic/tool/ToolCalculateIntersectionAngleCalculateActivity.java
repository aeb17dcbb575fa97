/*
 * Computes the angle at point A between the directions from A to B and from A to C, using three
 * points whose north, east and elevation values are typed in or picked. Tapping a point label
 * highlights it and shows only that point's picker layout. Tapping the picker opens a two-choice
 * dialog whose answer arrives in onChoiceSelected, which either fills the point from the current
 * local position or starts a point list whose answer returns through onActivityResult; both paths
 * end in fillPointCoordinates. The calculate button re-reads all nine edit fields first, so typed
 * edits override picked values.
 */
package com.garnovex.basic.tool;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 *计算交会角
 * @Activity com.garnovex.basic.tool.ToolCalculateIntersectionAngleCalculateActivity.java
 **/

public class ToolCalculateIntersectionAngleCalculateActivity extends CustomActivity
		implements View.OnClickListener,
	CompoundButton.OnCheckedChangeListener, MultipleChoiceListener {
	/**
	 * Created in initViews, so it stays null until onCreate has run.
	 */
	private PointDataSelector externalObtainer = null;
	private TextView labelPointA;
	private TextView labelPointB;
	private TextView labelPointC;

	/**
	 * Per-point holders: angle1, angle2 and angle3 receive the north, east and elevation values
	 * respectively.
	 */
	private IntersectionAngleResult pointA = new IntersectionAngleResult(this);
	private IntersectionAngleResult pointB = new IntersectionAngleResult(this);
	private IntersectionAngleResult pointC = new IntersectionAngleResult(this);

	private void initViews() {
		externalObtainer = new PointDataSelector(this);

		View button = findViewById(R.id.buttonAverageCaculate);
		button.setOnClickListener(this);

		labelPointA = (TextView) findViewById(R.id.TextViewPointA);
		labelPointB = (TextView) findViewById(R.id.TextViewPointB);
		labelPointC = (TextView) findViewById(R.id.TextViewPointC);

		labelPointA.setOnClickListener(this);
		labelPointB.setOnClickListener(this);
		labelPointC.setOnClickListener(this);

		// Start with A selected, the same state the TextViewPointA branch of onClick produces.
		highlightPoint(1);
		setCommonLayoutsVisible(true, false, false);

		View layoutCom1 = findViewById(R.id.layoutToolCalculateCommonA);
		if (layoutCom1 != null) {
			layoutCom1.setOnClickListener(this);
		}

		View layoutCom2 = findViewById(R.id.layoutToolCalculateCommonB);
		if (layoutCom2 != null) {
			layoutCom2.setOnClickListener(this);
		}

		View layoutCom3 = findViewById(R.id.layoutToolCalculateCommonC);
		if (layoutCom3 != null) {
			layoutCom3.setOnClickListener(this);
		}
		
		// Only toggles layoutDistanceShow through onCheckedChanged; the calculation never reads
		// this box.
		CheckBox checkDist = (CheckBox)findViewById(R.id.checkBoxVertailAngle);
		if(checkDist != null) {
			checkDist.setOnCheckedChangeListener(this);
		}
	}

	/**
	 * The selected label gets title_bar_tab_text and the other two get ui_minor_color; a value
	 * outside 1 to 3 leaves all colors unchanged.
	 */
	private void highlightPoint(int selectedPoint) {
		switch (selectedPoint) {
		case 1:
			labelPointA.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
			labelPointB.setTextColor(getResources().getColor(R.color.ui_minor_color));
			labelPointC.setTextColor(getResources().getColor(R.color.ui_minor_color));
			break;
		case 2:
			labelPointA.setTextColor(getResources().getColor(R.color.ui_minor_color));
			labelPointB.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
			labelPointC.setTextColor(getResources().getColor(R.color.ui_minor_color));
			break;
		case 3:
			labelPointA.setTextColor(getResources().getColor(R.color.ui_minor_color));
			labelPointB.setTextColor(getResources().getColor(R.color.ui_minor_color));
			labelPointC.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
			break;
		}
	}

	/**
	 * Writes the values both to the point's edit fields and to its holder, but
	 * calculateIntersectionAngle re-reads the fields, so the text is what counts; an index outside
	 * 1 to 3 does nothing.
	 */
	private void fillPointCoordinates(int pointIndex, String north, String east, String elev) {
		if (pointIndex == 1) {
			setControlEditText(R.id.TextViewCoordrA1, north);
			setControlEditText(R.id.TextViewCoordrA2, east);
			setControlEditText(R.id.TextViewCoordrA3, elev);

			pointA.setValid(true);
			pointA.setAngle1(StringToDouble(north));
			pointA.setAngle2(StringToDouble(east));
			pointA.setAngle3(StringToDouble(elev));
		} else if (pointIndex == 2) {
			setControlEditText(R.id.TextViewCoordrB1, north);
			setControlEditText(R.id.TextViewCoordrB2, east);
			setControlEditText(R.id.TextViewCoordrB3, elev);

			pointB.setValid(true);
			pointB.setAngle1(StringToDouble(north));
			pointB.setAngle2(StringToDouble(east));
			pointB.setAngle3(StringToDouble(elev));
		}else if (pointIndex == 3) {
			setControlEditText(R.id.TextViewCoordrC1, north);
			setControlEditText(R.id.TextViewCoordrC2, east);
			setControlEditText(R.id.TextViewCoordrC3, elev);

			pointC.setValid(true);
			pointC.setAngle1(StringToDouble(north));
			pointC.setAngle2(StringToDouble(east));
			pointC.setAngle3(StringToDouble(elev));
		}
	}
	
	private void setResultVisible(boolean visible) {
		View viewBar = findViewById(R.id.layoutFourParamResult);
		if(viewBar != null) {
			viewBar.setVisibility(visible == true?View.VISIBLE: View.GONE);
		}
		
	}
	
	/**
	 * Header and content layouts of each point are toggled together; all six must exist in the
	 * content view, since the findViewById results are used without a null check.
	 */
	private void setCommonLayoutsVisible(boolean visible1, boolean visible2, boolean visible3) {
		findViewById(R.id.layoutToolCalculateCommonA)
			.setVisibility(visible1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.layoutToolCalculateCommonContentA)
			.setVisibility(visible1 ? View.VISIBLE : View.GONE);

		findViewById(R.id.layoutToolCalculateCommonB)
			.setVisibility(visible2 ? View.VISIBLE : View.GONE);
		findViewById(R.id.layoutToolCalculateCommonContentB)
			.setVisibility(visible2 ? View.VISIBLE : View.GONE);

		findViewById(R.id.layoutToolCalculateCommonC)
			.setVisibility(visible3 ? View.VISIBLE : View.GONE);
		findViewById(R.id.layoutToolCalculateCommonContentC)
			.setVisibility(visible3 ? View.VISIBLE : View.GONE);

	}

	private void calculateIntersectionAngle() {
		// Reading the fields first makes hand edits made after a pick take effect.
		readCoordinatesFromInputs();
		// A point is treated as unset only if all three values are zero, elevation included, so a
		// point at north 0, east 0 with nonzero elevation passes.
		if (isAllZero(pointA) || isAllZero(pointB) || isAllZero(pointC)) {
			ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
			setResultVisible(false);
			return;
		}

		// Only north and east feed the azimuths; elevation plays no part in the angle.
		double azimuthAB = CoordinateFormat.getAzimuth(pointA.getAngle1(), pointA.getAngle2(), pointB.getAngle1(), pointB.getAngle2());
		double azimuthAC = CoordinateFormat.getAzimuth(pointA.getAngle1(), pointA.getAngle2(), pointC.getAngle1(), pointC.getAngle2());

		// Wraps a negative difference up by 360, e.g. azimuths 30 and 300 give 30 - 300 = -270,
		// then 90.
		double alpha = azimuthAB - azimuthAC;
		if (alpha < 0) {
			alpha+=360;
		}

		// Folds to the smaller of the two angles so the result lies in 0 to 180, e.g. 350 - 10 =
		// 340 becomes 20.
		if (alpha > 180)
			alpha = 360 - alpha;

		// Exactly zero means B and C lie in the same direction from A, reported with the same
		// message as an unset point.
		if (alpha == 0) {
			ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
			setResultVisible(false);
		}
	    else {
	    	setResultVisible(true);
	        // String.format without a locale uses the device's default, so the decimal separator
	        // may differ from the Locale.ENGLISH text used for coordinates.
	        String cal_string = getResources().getString(R.string.ToolCalculateTriangleAngleAlpha)+String.format(":%.2f",alpha)+"\n";
	        setControlTxt(R.id.textViewCaculateResult, cal_string);

	        // Scrolls to the bottom so the freshly shown result is visible.
	        ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView_length_calculate);
	        if(scrollView != null)	        {
	        	scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	        }
	    }
	}

	private boolean isAllZero(IntersectionAngleResult point) {
		return point.getAngle1() == 0 && point.getAngle2() == 0 && point.getAngle3() == 0;
	}

	/**
	 * After loading, each valid flag ends false only when all three values are zero, the same test
	 * isAllZero applies.
	 */
	private void readCoordinatesFromInputs() {
		pointA.setValid(true);
		pointA.setAngle1(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA1));
		pointA.setAngle2(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA2));
		pointA.setAngle3(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA3));

		pointB.setValid(true);
		pointB.setAngle1(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB1));
		pointB.setAngle2(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB2));
		pointB.setAngle3(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB3));

		pointC.setValid(true);
		pointC.setAngle1(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC1));
		pointC.setAngle2(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC2));
		pointC.setAngle3(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC3));

		if (pointA.getAngle2() == 0 && pointA.getAngle3() == 0 && pointA.getAngle1() == 0) {
			pointA.setValid(false);
		} else {
			pointA.setValid(true);
		}

		if (pointB.getAngle2() == 0 && pointB.getAngle3() == 0 && pointB.getAngle1() == 0) {
			pointB.setValid(false);
		} else {
			pointB.setValid(true);
		}

		if (pointC.getAngle2() == 0 && pointC.getAngle3() == 0 && pointC.getAngle1() == 0) {
			pointC.setValid(false);
		} else {
			pointC.setValid(true);
		}
	}

	@Override
	public void onChoiceSelected(int requestCode, int resultCode, ArrayList<String> itemSelected) {
		// Codes 100, 200 and 300 come from onClick for A, B and C; result 0 takes the current
		// local position, result 1 opens the point list with 10, 11 or 12 for onActivityResult.
		if (requestCode == 100) {
			if (resultCode == 0) {
				double[] values = externalObtainer.getCurrentLocalPosition();
				// A position array of any other length is ignored and the point stays as it was.
				if (values.length == 3) {
					// Locale.ENGLISH keeps a dot as decimal separator so the text parses back the
					// same way on calculate.
					fillPointCoordinates(1,
							String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[0]),
							String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[1]),
							String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[2]));
				}
			} else if (resultCode == 1) {
				externalObtainer.startPointManagerActivity(10);
			}
		} else if (requestCode == 200) {
			if (resultCode == 0) {
				double[] values = externalObtainer.getCurrentLocalPosition();
				if (values.length == 3) {
					fillPointCoordinates(2,
							String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[0]),
							String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[1]),
							String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[2]));
				}
			} else if (resultCode == 1) {
				externalObtainer.startPointManagerActivity(11);
			}
		} else if (requestCode == 300) {
			if (resultCode == 0) {
				double[] values = externalObtainer.getCurrentLocalPosition();
				if (values.length == 3) {
					fillPointCoordinates(3,
							String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[0]),
							String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[1]),
							String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, values[2]));
				}
			} else if (resultCode == 1) {
				externalObtainer.startPointManagerActivity(12);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick with no data returns here without calling super.
		if (data == null) {
			return;
		}
		// A missing key makes getString return null, which setControlEditText shows as empty text.
		Bundle bundleData = data.getExtras();

		// 10, 11 and 12 are the selection requests started for A, B and C in onChoiceSelected.
		if (requestCode == 10) {
			fillPointCoordinates(1,
					bundleData.getString("ItemNorth"),
					bundleData.getString("ItemEast"),
					bundleData.getString("ItemHigh"));
		} else if (requestCode == 11) {
			fillPointCoordinates(2,
					bundleData.getString("ItemNorth"),
					bundleData.getString("ItemEast"),
					bundleData.getString("ItemHigh"));
		} else if (requestCode == 12) {
			fillPointCoordinates(3,
					bundleData.getString("ItemNorth"),
					bundleData.getString("ItemEast"),
					bundleData.getString("ItemHigh"));
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// 重写的OnCheckedChangeListener方法
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Showing or hiding the layout has no effect on the computed angle.
		if (buttonView.getId() == R.id.checkBoxVertailAngle) {
			findViewById(R.id.layoutDistanceShow).setVisibility(isChecked == true ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override
	public void onClick(View view) {
		// The three label branches below also switch which picker layout is visible.
		if (view.getId() == R.id.buttonAverageCaculate) {
			calculateIntersectionAngle();
		} else if (view.getId() == R.id.layoutToolCalculateCommonA) {
			// These request codes must match the ones handled in onChoiceSelected.
			externalObtainer.showTwoSourceDialog(-1, 100);
		} else if (view.getId() == R.id.layoutToolCalculateCommonB) {
			externalObtainer.showTwoSourceDialog(-1, 200);
		} else if (view.getId() == R.id.layoutToolCalculateCommonC) {
			externalObtainer.showTwoSourceDialog(-1, 300);
		} else if (view.getId() == R.id.TextViewPointA) {
			highlightPoint(1);
			setCommonLayoutsVisible(true, false, false);
		} else if (view.getId() == R.id.TextViewPointB) {
			highlightPoint(2);
			setCommonLayoutsVisible(false, true, false);
		} else if (view.getId() == R.id.TextViewPointC) {
			highlightPoint(3);
			setCommonLayoutsVisible(false, false, true);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_intersection_angle_calculate);

		// Assumes the theme provides an action bar; getActionBar returns null otherwise.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.ToolCalculateIntersectionAngleTitle);

		// Must follow setContentView, since initViews looks up views in that layout.
		initViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation closes the screen; the event still passes to super.
		if (android.R.id.home == item.getItemId()) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setControlEditText(int id, String txt) {
		try {
			EditText textEdit = (EditText) this.findViewById(id);
			if (textEdit != null) {
				if (txt == null)
					txt = "";
				textEdit.setText(txt);
			}
		} catch (ClassCastException e) {
		}

	}
}
