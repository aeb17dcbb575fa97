package com.garnovex.basic.tool;

import android.view.View;

import com.garnovex.egstar.R;

import java.util.Locale;

/**
 * Offset point calculation: on the line from point A to point B, the point at a distance along
 * the line from A and an offset across it (positive to the right). Its height follows the grade
 * of the line.
 */
public class ToolCalculateCoordinatePartialPointActivity extends ToolCalculatePointInputActivity {

	public ToolCalculateCoordinatePartialPointActivity() {
		super(R.layout.layout_tool_calculate_partial_point, R.string.PopupMenuItemPartialPointCalculate, 2);
	}

	@Override
	protected void calculate() {
		View result = findViewById(R.id.layoutResult);
		result.setVisibility(View.GONE);
		double n1 = StringToDouble(text(R.id.editTextStartNorth));
		double e1 = StringToDouble(text(R.id.editTextStartEast));
		double h1 = StringToDouble(text(R.id.editTextStartHeight));
		double n2 = StringToDouble(text(R.id.editTextEndNorth));
		double e2 = StringToDouble(text(R.id.editTextEndEast));
		double h2 = StringToDouble(text(R.id.editTextEndHeight));
		double length = Math.hypot(n2 - n1, e2 - e1);
		if (length == 0) {
			ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
			return;
		}
		if (text(R.id.editTextDistance).isEmpty()) {
			ShowTipsInfo(getString(R.string.ToolCalculateInputDistance));
			return;
		}
		double along = StringToDouble(text(R.id.editTextDistance));
		double offset = StringToDouble(text(R.id.editTextExcursionDistanceValue));
		double cos = (n2 - n1) / length;
		double sin = (e2 - e1) / length;
		// to the right of the direction (cos, sin) is (-sin, cos)
		double north = n1 + along * cos - offset * sin;
		double east = e1 + along * sin + offset * cos;
		double height = h1 + (h2 - h1) * along / length;
		setControlTxt(R.id.textViewCaculateResult, String.format(Locale.ENGLISH, "N:%.4f\nE:%.4f\nH:%.4f",
				north, east, height));
		result.setVisibility(View.VISIBLE);
	}
}
