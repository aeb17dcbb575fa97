package com.garnovex.basic.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Base of the calculations on typed points: the start point (and, with two points, the end
 * point) is typed, taken from the current position or picked in the point manager (source dialog
 * 100 + point, point manager request 10 + point). The calculate button runs calculate.
 */
public abstract class ToolCalculatePointInputActivity extends CustomActivity implements
		View.OnClickListener, MultipleChoiceListener {

	private static final int[][] POINT_FIELDS = {
			{ R.id.editTextStartNorth, R.id.editTextStartEast, R.id.editTextStartHeight },
			{ R.id.editTextEndNorth, R.id.editTextEndEast, R.id.editTextEndHeight } };

	private static final int[] PICK_IDS = { R.id.layoutToolCalculateCommonA, R.id.layoutToolCalculateCommonB };

	private final int layoutId;
	private final int titleId;
	private final int pointCount;

	private PointDataSelector pointPicker;

	protected ToolCalculatePointInputActivity(int layoutId, int titleId, int pointCount) {
		this.layoutId = layoutId;
		this.titleId = titleId;
		this.pointCount = pointCount;
	}

	/** Reads the fields and shows the result. */
	protected abstract void calculate();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(titleId);
		pointPicker = new PointDataSelector(this);
		findViewById(R.id.buttonCalculate).setOnClickListener(this);
		for (int i = 0; i < pointCount; i++) {
			findViewById(PICK_IDS[i]).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.buttonCalculate) {
			calculate();
			return;
		}
		for (int i = 0; i < pointCount; i++) {
			if (view.getId() == PICK_IDS[i]) {
				pointPicker.showTwoSourceDialog(-1, 100 + i);
			}
		}
	}

	protected String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	@Override
	public void onChoiceSelected(int identifier, int index, ArrayList<String> items) {
		int point = identifier - 100;
		if (point < 0 || point >= pointCount) {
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
		if (requestCode >= 10 && requestCode < 10 + pointCount && data != null && data.getExtras() != null) {
			Bundle bundle = data.getExtras();
			fillPoint(requestCode - 10, bundle.getString("ItemNorth", ""), bundle.getString("ItemEast", ""),
					bundle.getString("ItemHigh", ""));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
