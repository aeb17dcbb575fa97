/*
 * Collects the settings for caching map tiles: two corner points, a zoom range and a size limit in
 * megabytes. Corner points come either from the current position or from a point-manager activity,
 * and the zoom bounds come from a choice dialog. Request codes tie each answer back to the control
 * it fills: 100 and 200 for the start and end points, 300 and 400 for the lower and upper levels.
 * On download, the inputs are parsed, the corners are ordered into an osmdroid BoundingBox and the
 * level range is checked.
 */
package com.garnovex.basic.project.layer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;

import java.util.ArrayList;

import org.osmdroid.util.BoundingBox;

public class LayerDownloadOsmdroidSettingActivity extends CustomActivity implements View.OnClickListener, MultipleChoiceListener {

	/**
	 * These are indexes into zoomLevels, not levels themselves: the defaults 1 and 5 select levels
	 * 8 and 12.
	 */
	private int lowerLevelIndex = 1;
	private int upperLevelIndex = 5;

	private EditText startLatitudeEdit, startLongitudeEdit, endLatitudeEdit, endLongitudeEdit, upperLimitEdit;

	private ArrayList<String> zoomLevels;

	private PointDataSelector coordinatePicker;

	public void showLevelDialog(int index, int giveRequest) {

		MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(getString(R.string.layerCacheMapLevel), zoomLevels, index,
				giveRequest);
		dialog.show(getFragmentManager(), "SelectDialog");
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);

	}

	private void initViews() {

		coordinatePicker = new PointDataSelector(this);

		findViewById(R.id.buttonDownloadFile).setOnClickListener(this);
		findViewById(R.id.CacheSettingStartPoint).setOnClickListener(this);
		findViewById(R.id.CacheSettingEndPoint).setOnClickListener(this);
		findViewById(R.id.cacheMapLevelLower).setOnClickListener(this);
		findViewById(R.id.cacheMapLevelUpper).setOnClickListener(this);

		upperLimitEdit = (EditText) findViewById(R.id.cache_upper_limit);

		// zoomLevels must be filled before this runs, which is why onCreate builds the list first.
		setControlTxt(R.id.CoordinateValue_min, zoomLevels.get(lowerLevelIndex));
		setControlTxt(R.id.CoordinateValue_max, zoomLevels.get(upperLevelIndex));

		startLatitudeEdit = (EditText) findViewById(R.id.cache_point1_y);

		startLongitudeEdit = (EditText) findViewById(R.id.cache_point1_x);

		endLatitudeEdit = (EditText) findViewById(R.id.cache_point2_y);
		endLongitudeEdit = (EditText) findViewById(R.id.cache_point2_x);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		if (data != null) {
			Bundle bundle = data.getExtras();

			// The point-manager activity returns its choice as the ItemLatitude and ItemLongitude
			// strings, which are written into the edit fields without parsing.
			if (requestCode == 100) {
				if (resultCode == RESULT_OK) {
					setStartPointText(bundle.getString("ItemLatitude"), bundle.getString("ItemLongitude"));
				}
			} else if (requestCode == 200 && resultCode == RESULT_OK) {
				setEndPointText(bundle.getString("ItemLatitude"), bundle.getString("ItemLongitude"));
			}

			// The superclass handler is reached only when the result carries data.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void setStartPointText(String latitude, String longitude) {
		startLatitudeEdit.setText(latitude);
		startLongitudeEdit.setText(longitude);

		startLatitudeEdit.setSelection(startLatitudeEdit.getText().length());
	}

	private void setEndPointText(String latitude, String longitude) {
		endLatitudeEdit.setText(latitude);
		endLongitudeEdit.setText(longitude);
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.buttonDownloadFile) {
			startDownload();
		} else if (view.getId() == R.id.CacheSettingStartPoint) {
			coordinatePicker.showTwoSourceDialog(-1, 100);
		} else if (view.getId() == R.id.CacheSettingEndPoint) {
			coordinatePicker.showTwoSourceDialog(-1, 200);
		} else if (view.getId() == R.id.cacheMapLevelLower) {
			showLevelDialog(lowerLevelIndex, 300);
		} else if (view.getId() == R.id.cacheMapLevelUpper) {
			showLevelDialog(upperLevelIndex, 400);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_layer_download_osmdroid_setting);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(getString(R.string.layerCacheDownloadFileTitle));

		zoomLevels = new ArrayList<String>();
		// Builds the 11 level labels "7" through "17". The dialogs and the level fields store the
		// list index, not the label.
		for (int i = 7; i < 18; i++) {
			zoomLevels.add(i + "");
		}

		initViews();
	}

	@Override
	public void onChoiceSelected(int requestCode, int which, ArrayList<String> selectList) {
		if (requestCode == 100) {
			if (which == 0) {
				// Only a three-element position is used, with element 0 taken as latitude and
				// element 1 as longitude. Any other length leaves the fields as they were.
				double[] arrayPosition = coordinatePicker.getCurrentPosition();
				if (arrayPosition.length == 3) {
					final String sLatitude = CoordinateFormat.format(arrayPosition[0]);
					final String sLongitude = CoordinateFormat.format(arrayPosition[1]);
					setStartPointText(sLatitude, sLongitude);
				}

			} else {
				// Any other choice opens the point manager with the same request code, which
				// onActivityResult checks for 100 or 200.
				coordinatePicker.startPointManagerActivity(requestCode);
			}
		} else if (requestCode == 200) {
			if (which == 0) {
				double[] arrayPosition = coordinatePicker.getCurrentPosition();
				if (arrayPosition.length == 3) {
					final String sLatitude = CoordinateFormat.format(arrayPosition[0]);
					final String sLongitude = CoordinateFormat.format(arrayPosition[1]);
					setEndPointText(sLatitude, sLongitude);
				}
			} else {
				coordinatePicker.startPointManagerActivity(requestCode);
			}
		} else if (requestCode == 300) {
			// The dialog was given zoomLevels, so which indexes that list and is stored directly
			// as the new level index.
			setControlTxt(R.id.CoordinateValue_min, selectList.get(which));
			lowerLevelIndex = which;
		} else if (requestCode == 400) {
			setControlTxt(R.id.CoordinateValue_max, selectList.get(which));
			upperLevelIndex = which;
		}
	}

	private void startDownload() {
		String strLowerLevel = zoomLevels.get(lowerLevelIndex);
		String strUpperLevel = zoomLevels.get(upperLevelIndex);

		int lowerLevel = Integer.parseInt(strLowerLevel);
		int upperLevel = Integer.parseInt(strUpperLevel);

		try {
			double startLatitude = Double.parseDouble(startLatitudeEdit.getText().toString().trim());
			double startLongitude = Double.parseDouble(startLongitudeEdit.getText().toString().trim());
			double endLatitude = Double.parseDouble(endLatitudeEdit.getText().toString().trim());
			double endLongitude = Double.parseDouble(endLongitudeEdit.getText().toString().trim());

			// Converts megabytes to bytes, so 50 becomes 52428800. A non-integer entry throws and
			// lands in the catch below.
			long upperLimit = Long.parseLong(upperLimitEdit.getText().toString()) * 1024 * 1024;
			BoundingBox boundingBox = null;
			// osmdroid's BoundingBox takes north, east, south and west in that order. Each branch
			// puts the larger latitude first and the larger longitude second, whatever order the
			// corners were entered in. For example, start (30, 110) and end (31, 111) give north
			// 31, east 111, south 30 and west 110.
			if (startLatitude < endLatitude && startLongitude < endLongitude) {
				boundingBox = new BoundingBox(endLatitude, endLongitude, startLatitude, startLongitude);
			} else if (startLatitude >= endLatitude && startLongitude < endLongitude) {
				boundingBox = new BoundingBox(startLatitude, endLongitude, endLatitude, startLongitude);
			} else if (startLatitude < endLatitude && startLongitude >= endLongitude) {
				boundingBox = new BoundingBox(endLatitude, startLongitude, startLatitude, endLongitude);
			} else {
				boundingBox = new BoundingBox(startLatitude, startLongitude, endLatitude, endLongitude);
			}

			// A lower level above the upper one is reported and stops the download; equal levels
			// pass.
			if (lowerLevel != 0 && upperLevel != 0) {
				if (lowerLevel > upperLevel) {
					ShowTipsInfo(getString(R.string.layerCacheMapLevelminiumError));
					return;
				}
			}
		} catch (Exception e) {
			// Any blank or non-numeric coordinate or limit reaches this point through a parse
			// exception.
			ShowTipsInfo(getString(R.string.PleseInputPara));
			return;
		}
	}
}
