package com.garnovex.basic.tool;

import android.view.View;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;

import java.util.Locale;

/**
 * Coordinate inverse calculation (COGO inverse): from a start and an end point to the azimuth,
 * the horizontal distance, the height difference and the slope distance. Each point is typed,
 * taken from the current position or picked in the point manager.
 */
public class ToolCalculateCoordinateInverseCalculateActivity extends ToolCalculatePointInputActivity {

	public ToolCalculateCoordinateInverseCalculateActivity() {
		super(R.layout.layout_tool_calculate_coordinate_inverse, R.string.ToolCalculateCoordinateInverseTitle, 2);
	}

	@Override
	protected void calculate() {
		View result = findViewById(R.id.layoutResult);
		result.setVisibility(View.GONE);
		if (text(R.id.editTextStartNorth).isEmpty() || text(R.id.editTextStartEast).isEmpty()) {
			ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
			return;
		}
		if (text(R.id.editTextEndNorth).isEmpty() || text(R.id.editTextEndEast).isEmpty()) {
			ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonB));
			return;
		}
		double dN = StringToDouble(text(R.id.editTextEndNorth)) - StringToDouble(text(R.id.editTextStartNorth));
		double dE = StringToDouble(text(R.id.editTextEndEast)) - StringToDouble(text(R.id.editTextStartEast));
		double dH = StringToDouble(text(R.id.editTextEndHeight)) - StringToDouble(text(R.id.editTextStartHeight));
		double distance = Math.hypot(dN, dE);
		if (distance == 0) {
			ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
			return;
		}
		double azimuth = Math.toDegrees(Math.atan2(dE, dN));
		if (azimuth < 0) {
			azimuth += 360;
		}
		String text = getString(R.string.OffsetCollectAzimuth) + ":" + CoordinateFormat.formatAngle(azimuth, 6, false) + "\n"
				+ String.format(Locale.ENGLISH, "%s:%.4f\n%s:%.4f\n%s:%.4f", getString(R.string.PlaneDistance), distance,
						"dH", dH, getString(R.string.SpaceDistance), Math.sqrt(distance * distance + dH * dH));
		setControlTxt(R.id.textViewCaculateResult, text);
		result.setVisibility(View.VISIBLE);
	}
}
