package com.garnovex.basic.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Coordinate inverse calculation (COGO inverse): from a start and an end point to the azimuth,
 * the horizontal distance, the height difference and the slope distance. Each point is typed,
 * taken from the current position or picked in the point manager.
 */
public class ToolCalculateCoordinateInverseCalculateActivity extends CustomActivity implements
		View.OnClickListener, MultipleChoiceListener {

	private static final int[][] POINT_FIELDS = {
			{ R.id.editTextStartNorth, R.id.editTextStartEast, R.id.editTextStartHeight },
			{ R.id.editTextEndNorth, R.id.editTextEndEast, R.id.editTextEndHeight } };

	private PointDataSelector pointPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_coordinate_inverse);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.ToolCalculateCoordinateInverseTitle);
		pointPicker = new PointDataSelector(this);
		findViewById(R.id.buttonCalculate).setOnClickListener(this);
		findViewById(R.id.layoutToolCalculateCommonA).setOnClickListener(this);
		findViewById(R.id.layoutToolCalculateCommonB).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.buttonCalculate) {
			calculate();
		} else if (view.getId() == R.id.layoutToolCalculateCommonA) {
			pointPicker.showTwoSourceDialog(-1, 100);
		} else if (view.getId() == R.id.layoutToolCalculateCommonB) {
			pointPicker.showTwoSourceDialog(-1, 101);
		}
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	private void calculate() {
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

	@Override
	public void onItemSelected2(int identifier, int index, ArrayList<String> items) {
		int point = identifier - 100;
		if (point < 0 || point > 1) {
			return;
		}
		if (index == 0) {
			double[] position = pointPicker.getCurrentLocalPosition();
			fillPoint(point, String.format(Locale.ENGLISH, "%.4f", position[0]),
					String.format(Locale.ENGLISH, "%.4f", position[1]), String.format(Locale.ENGLISH, "%.4f", position[2]));
		} else {
			pointPicker.startPointManagerActivity(10 + point);
		}
	}

	private void fillPoint(int point, String north, String east, String height) {
		setControlEditText(POINT_FIELDS[point][0], north);
		setControlEditText(POINT_FIELDS[point][1], east);
		setControlEditText(POINT_FIELDS[point][2], height);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 10 || requestCode == 11) && data != null && data.getExtras() != null) {
			Bundle bundle = data.getExtras();
			fillPoint(requestCode - 10, bundle.getString("ItemNorth", ""), bundle.getString("ItemEast", ""),
					bundle.getString("ItemHigh", ""));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
