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
 * Coordinate direct calculation (COGO forward): from a known point, an azimuth, a horizontal
 * distance and a height difference to the new point. The known point is typed, taken from the
 * current position or picked in the point manager.
 */
public class ToolCalculateCoordinateDirectCalculateActivity extends CustomActivity implements
		View.OnClickListener, MultipleChoiceListener {

	private PointDataSelector pointPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_coordinate_direct);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.ToolCalculateCoordinateDirectTitle);
		pointPicker = new PointDataSelector(this);
		findViewById(R.id.buttonCalculate).setOnClickListener(this);
		findViewById(R.id.layoutToolCalculateCommonA).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.buttonCalculate) {
			calculate();
		} else if (view.getId() == R.id.layoutToolCalculateCommonA) {
			pointPicker.showTwoSourceDialog(-1, 100);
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

	@Override
	public void onItemSelected2(int identifier, int index, ArrayList<String> items) {
		if (identifier != 100) {
			return;
		}
		if (index == 0) {
			double[] point = pointPicker.getCurrentLocalPosition();
			fillStart(String.format(Locale.ENGLISH, "%.4f", point[0]), String.format(Locale.ENGLISH, "%.4f", point[1]),
					String.format(Locale.ENGLISH, "%.4f", point[2]));
		} else {
			pointPicker.startPointManagerActivity(10);
		}
	}

	private void fillStart(String north, String east, String height) {
		setControlEditText(R.id.editTextStartNorth, north);
		setControlEditText(R.id.editTextStartEast, east);
		setControlEditText(R.id.editTextStartHeight, height);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10 && data != null && data.getExtras() != null) {
			Bundle bundle = data.getExtras();
			fillStart(bundle.getString("ItemNorth", ""), bundle.getString("ItemEast", ""), bundle.getString("ItemHigh", ""));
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
