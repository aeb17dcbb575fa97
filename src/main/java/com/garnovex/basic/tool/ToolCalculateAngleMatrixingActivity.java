/*
 * Converts one typed angle into all five units: the input is first turned into decimal degrees,
 * and each output is then derived from that degree value. The unit picker dialog reports back
 * through onChoiceSelected with identifier 1, which sets selectedUnit. calculate reads
 * selectedUnit to choose how the input is parsed, then fills every result field and shows the
 * result layout.
 */
package com.garnovex.basic.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Angle unit conversion: an angle in degrees, degrees-minutes-seconds, radians, gon (grad) or
 * mil (6400 to the circle) is shown in all the units. The unit list order is the index used by
 * calculate.
 */
public class ToolCalculateAngleMatrixingActivity extends CustomActivity implements View.OnClickListener,
		MultipleChoiceListener {

	/**
	 * The index in this list is the case number in calculate (0 degrees, 1
	 * degrees-minutes-seconds, 2 radians, 3 gon, 4 mil), so the add order must match the switch.
	 */
	private final ArrayList<String> unitNames = new ArrayList<String>();
	private int selectedUnit = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_angle_matrixing);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.ToolCalculateAngleMatrixingTitle);

		unitNames.add(getString(R.string.ToolCalculateAngleMatrixingDegree));
		unitNames.add(getString(R.string.ToolCalculateAngleMatrixingDegreeOfNimute));
		unitNames.add(getString(R.string.ToolCalculateAngleMatrixingRadian));
		unitNames.add(getString(R.string.ToolCalculateAngleMatrixingGrace));
		unitNames.add(getString(R.string.ToolCalculateAngleMatrixingMil));
		setControlTxt(R.id.textViewSeclectUnitShow, unitNames.get(selectedUnit));

		findViewById(R.id.latoutSeclectUnit).setOnClickListener(this);
		findViewById(R.id.buttonCalculate).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonCalculate) {
			calculate();
		} else if (v.getId() == R.id.latoutSeclectUnit) {
			MultipleChoiceDialog.newInstance(getString(R.string.ToolCalculateAngleMatrixingTitle), unitNames,
					selectedUnit, 1).show(getFragmentManager(), "SelectDialog");
		}
	}

	@Override
	public void onChoiceSelected(int identifier, int index, ArrayList<String> items) {
		// Identifier 1 is the one passed to newInstance in onClick. Other identifiers and
		// out-of-range indices are ignored, and the previous unit stays selected.
		if (identifier == 1 && index >= 0 && index < unitNames.size()) {
			selectedUnit = index;
			setControlTxt(R.id.textViewSeclectUnitShow, unitNames.get(index));
		}
	}

	private void calculate() {
		String input = ((EditText) findViewById(R.id.editTextUnitValue)).getText().toString().trim();
		// Blank input only shows a tip; results from an earlier calculation stay on screen.
		if (input.isEmpty()) {
			ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
			return;
		}
		double degrees;
		switch (selectedUnit) {
		case 1:
			degrees = CoordinateFormat.parseAngle(input);
			break;
		case 2:
			degrees = Math.toDegrees(StringToDouble(input));
			break;
		case 3:
			// 400 gon make a full circle, so one gon is 0.9 degrees; 100 gon gives 90.
			degrees = StringToDouble(input) * 0.9;
			break;
		case 4:
			// 6400 mil make a full circle; 1600 × 360 / 6400 = 90 degrees.
			degrees = StringToDouble(input) * 360.0 / 6400.0;
			break;
		default:
			degrees = StringToDouble(input);
			break;
		}
		// Each output inverts its parse case above, so 90 degrees shows as 100 gon and 1600 mil.
		setControlTxt(R.id.textViewDegree, String.format(Locale.ENGLISH, "%.8f", degrees));
		setControlTxt(R.id.textViewDegreeOfMinute, CoordinateFormat.formatAngle(degrees, 5, false));
		setControlTxt(R.id.textViewRadian, String.format(Locale.ENGLISH, "%.10f", Math.toRadians(degrees)));
		setControlTxt(R.id.textViewGrace, String.format(Locale.ENGLISH, "%.8f", degrees / 0.9));
		setControlTxt(R.id.textViewMil, String.format(Locale.ENGLISH, "%.6f", degrees * 6400.0 / 360.0));
		findViewById(R.id.layoutResult).setVisibility(View.VISIBLE);
	}
}
