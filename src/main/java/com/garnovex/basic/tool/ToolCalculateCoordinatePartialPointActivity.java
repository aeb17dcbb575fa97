package com.garnovex.basic.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Offset point calculation: on the line from point A to point B, the point at a distance along
 * the line from A and an offset across it (positive to the right). Its height follows the grade
 * of the line.
 */
public class ToolCalculateCoordinatePartialPointActivity extends CustomActivity implements
		View.OnClickListener, MultipleChoiceListener {

	private static final int[][] POINT_FIELDS = {
			{ R.id.editTextStartNorth, R.id.editTextStartEast, R.id.editTextStartHeight },
			{ R.id.editTextEndNorth, R.id.editTextEndEast, R.id.editTextEndHeight } };

	private PointDataSelector pointPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_partial_point);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.PopupMenuItemPartialPointCalculate);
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
