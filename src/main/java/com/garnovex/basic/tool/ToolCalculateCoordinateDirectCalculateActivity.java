package com.garnovex.basic.tool;

import android.view.View;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;

import java.util.Locale;

/**
 * Coordinate direct calculation (COGO forward): from a known point, an azimuth, a horizontal
 * distance and a height difference to the new point. The known point is typed, taken from the
 * current position or picked in the point manager.
 */
public class ToolCalculateCoordinateDirectCalculateActivity extends ToolCalculatePointInputActivity {

	public ToolCalculateCoordinateDirectCalculateActivity() {
		super(R.layout.layout_tool_calculate_coordinate_direct, R.string.ToolCalculateCoordinateDirectTitle, 1);
	}

	@Override
	protected void calculate() {
		View result = findViewById(R.id.layoutResult);
		result.setVisibility(View.GONE);
		if (text(R.id.editTextStartNorth).isEmpty() || text(R.id.editTextStartEast).isEmpty()) {
			ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
			return;
		}
		if (text(R.id.editTextAzimuth).isEmpty()) {
			ShowTipsInfo(getString(R.string.ToolCalculateInputAzimuth));
			return;
		}
		if (text(R.id.editTextDistance).isEmpty()) {
			ShowTipsInfo(getString(R.string.ToolCalculateInputDistance));
			return;
		}
		double north = StringToDouble(text(R.id.editTextStartNorth));
		double east = StringToDouble(text(R.id.editTextStartEast));
		double height = StringToDouble(text(R.id.editTextStartHeight));
		double azimuth = Math.toRadians(CoordinateFormat.parseAngle(text(R.id.editTextAzimuth)));
		double distance = StringToDouble(text(R.id.editTextDistance));
		double heightDiff = StringToDouble(text(R.id.editTextHeightDifference));

		double endNorth = north + distance * Math.cos(azimuth);
		double endEast = east + distance * Math.sin(azimuth);
		double endHeight = height + heightDiff;

		setControlTxt(R.id.textViewCaculateResult, String.format(Locale.ENGLISH, "N:%.4f\nE:%.4f\nH:%.4f",
				endNorth, endEast, endHeight));
		result.setVisibility(View.VISIBLE);
	}
}
