/*
 * Shows a tower's name and its north, east, height and mileage values, which the caller passes in
 * the launch extras, and asks the user for a point name (prefilled "AP") and a spacing. On OK the
 * spacing must be above 0.0001 and below the caller's MaxLength minus 0.0001, and the point name
 * must not be blank. The tower index, spacing and name then go back as the result. Cancel and Home
 * end through the overridden finish(), which sends back an empty RESULT_OK intent.
 */
package com.garnovex.epstar.epline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;

import java.util.Locale;

public class EPTowerGroundworStakeoutAddActivity extends Activity implements View.OnClickListener {

	/**
	 * Kept after loadIntentData so onClick can read MaxLength and TowerIndex from the same extras.
	 */
	private Bundle extras;
	/**
	 * One Toast is reused, so a new message replaces the text of the one on screen instead of
	 * queueing another.
	 */
	private Toast toast = null;

	private EditText pointNameEdit;
	private EditText spaceBetweenEdit;

	private void loadIntentData() {
		extras = getIntent().getExtras();
		// With no extras, the views stay empty, the edit fields are not looked up and the buttons
		// get no click listener.
		if (null == extras) {
			return;
		}

		setTextViewText(R.id.textViewSelectPoint, extras.getString("TowerName"));
		// Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale is, and a
		// missing key is shown as 0.0 by getDouble.
		setTextViewText(R.id.textViewResultN, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("TowerNorth")));
		setTextViewText(R.id.textViewResultE, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("TowerEast")));
		setTextViewText(R.id.textViewResultNEH, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("TowerHeight")));
		setTextViewText(R.id.textViewResultMileage, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("TowerMileage")));

		pointNameEdit = (EditText) findViewById(R.id.textViewPointName);
		spaceBetweenEdit = (EditText) findViewById(R.id.textViewSpaceBetween);

		pointNameEdit.setText("AP");
		// Puts the cursor after "AP", so typed digits append to it, for example "AP1".
		pointNameEdit.setSelection(pointNameEdit.getText().length());

		Button btnOK = (Button) findViewById(R.id.buttonSurfaceSaveSure);
		Button btnCancel = (Button) findViewById(R.id.buttonSurfaceSaveCancel);
		if(btnOK != null) {
			btnOK.setOnClickListener(this);
		}
		if(btnCancel != null) {
			btnCancel.setOnClickListener(this);
		}
	}

	/**
	 * Any parse failure, including null or blank input, gives 0.0. For example "12.5" gives 12.5
	 * and "abc" gives 0.0.
	 */
	private double StringToDouble(String dTemp){
		Double.valueOf(0.0);

		Double dReturn = 0.0;
		try {
			dReturn = Double.valueOf(dTemp);
		}
		catch(Exception e) {
			dReturn = 0.0;
		}
		return dReturn;
	}

	/**
	 * Null text is shown as empty, and an id whose view is not a TextView is ignored through the
	 * caught ClassCastException.
	 */
	public void setTextViewText(int ResurceID, String sText) {
		try {
			TextView tv = (TextView) findViewById(ResurceID);
			if(tv != null) {
				if (sText == null) {
					tv.setText("");
				} else {
					tv.setText(sText);
				}
			}
		}
		catch(ClassCastException e) {
		}
	}

	public void showToast(String showText) {
		if (null != showText && !showText.isEmpty()) {
			if (null == toast)
			toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

			if (null == toast)
			return;

			toast.setText(showText);
			toast.show();
		}
	}

	/**
	 * Every exit through finish() reports RESULT_OK with no Back* extras, so the caller cannot
	 * tell it apart from a save by its result code alone.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();

		this.setResult(Activity.RESULT_OK, intent);
		super.finish();

		overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonSurfaceSaveSure) {

			double dSpaceBetween = StringToDouble(spaceBetweenEdit.getText().toString());
			// Blank or unparseable input arrives here as 0.0 and is rejected, as are values like
			// 0.00005.
			if(dSpaceBetween <= 0.0001) {
				showToast(getString(R.string.ToolsTowerSpaceEmpty));
				return;
			}

			// With MaxLength 50 the limit is 49.9999, so 49.99 passes and 49.9999 is rejected; if
			// MaxLength is absent it reads as 0.0 and every spacing fails.
			if(dSpaceBetween >= extras.getDouble("MaxLength") - 0.0001) {
				showToast(getString(R.string.ToolsTowerSpaceLessLength));
				return;
			}

			// Trimmed, so a name made only of spaces counts as empty.
			String strPointName = pointNameEdit.getText().toString().trim();
			if (strPointName.isEmpty()) {
				showToast(getString(R.string.ToolsTowerPointIsEmpty));
				return;
			}

			Intent intent = new Intent();

			Bundle bundle = new Bundle();
			bundle.putInt("BackTowerIndex", extras.getInt("TowerIndex"));
			bundle.putDouble("BackSpaceBetween", dSpaceBetween);
			bundle.putString("BackPointName", strPointName);

			intent.putExtras(bundle);

			this.setResult(Activity.RESULT_OK, intent);
			// Calls super.finish() directly, because this class's finish() would overwrite the
			// result with an empty intent.
			super.finish();

		} else if (v.getId() == R.id.buttonSurfaceSaveCancel) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools_tower_groundwork_add);
		loadIntentData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		// Returns true for every item, even ones it does not handle.
		return true;
	}
}
