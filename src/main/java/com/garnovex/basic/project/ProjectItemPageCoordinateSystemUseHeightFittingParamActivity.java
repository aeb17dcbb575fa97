package com.garnovex.basic.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.UISwitch;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Edits the height fitting parameters (A0..A5, origin north, origin east). The coordinate system modify screen starts it with a "data" bundle
 * ("HeightFittingParamIsUse", "HeightFittingParamsArray", "UseDestEllipsoidPar") and reads the same bundle back: "HeightFittingParamsArray" and
 * "HeightFittingParamShow" (and "UseDestEllipsoidPar" handed back).
 */
public class ProjectItemPageCoordinateSystemUseHeightFittingParamActivity extends CustomActivity implements OnClickListener {

	private static final int[] VALUE_IDS = {R.id.textViewHeightFittingValue_0, R.id.textViewHeightFittingValue_1, R.id.textViewHeightFittingValue_2, R.id.textViewHeightFittingValue_3, R.id.textViewHeightFittingValue_4, R.id.textViewHeightFittingValue_5, R.id.textViewHeightFittingValue_6, R.id.textViewHeightFittingValue_7};

	boolean heightFittingUsed;
	boolean useDestEllipsoid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_project_coordinate_system_add_use_heightfitting_param);
		getActionBar().setTitle(R.string.titleProgramUseHeightFittingParam);

		Bundle data = getIntent().getExtras().getBundle("data");
		heightFittingUsed = data.getBoolean("HeightFittingParamIsUse");
		useDestEllipsoid = data.getBoolean("UseDestEllipsoidPar");

		ArrayList<Double> params = null;
		try {
			params = (ArrayList<Double>) data.getSerializable("HeightFittingParamsArray");
		} catch (Exception e) {
		}
		for (int i = 0; params != null && i < params.size() && i < VALUE_IDS.length; i++) {
			EditText etView = (EditText) findViewById(VALUE_IDS[i]);
			etView.setText(String.format(Locale.ENGLISH, CoordinateFormat.VALUE_FORMAT, params.get(i)));
		}

		UISwitch uisIsUse = (UISwitch) findViewById(R.id.uISwitchCoorSysAddIsUseHeightFittingParam);
		uisIsUse.setChecked(heightFittingUsed);
		uisIsUse.setOnChangedListener(new HeightFittingParamCheckListener(this));
		updateUseState(heightFittingUsed);

		findViewById(R.id.btComplete).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	/**
	 * Shows the value fields only while the parameters are in use.
	 */
	void updateUseState(boolean used) {
		findViewById(R.id.layoutIsShowUseHeightFittingParam).setVisibility(used ? View.VISIBLE : View.GONE);
	}

	/**
	 * One value per field, in field order. Empty text reads as 0.0.
	 */
	private ArrayList<Double> readParams() {
		ArrayList<Double> params = new ArrayList<Double>();
		for (int id : VALUE_IDS) {
			String valueString = ((EditText) findViewById(id)).getText().toString();
			params.add(valueString.isEmpty() ? 0.0 : StringToDouble(valueString));
		}
		return params;
	}

	@Override
	public void onClick(View v) {
		if (R.id.btComplete == v.getId()) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putSerializable("HeightFittingParamsArray", readParams());
			b.putBoolean("HeightFittingParamShow", heightFittingUsed);
			b.putBoolean("UseDestEllipsoidPar", useDestEllipsoid);
			intent.putExtra("data", b);
			setResult(RESULT_OK, intent);
			finish();
		} else if (R.id.btnCancel == v.getId()) {
			finish();
		}
	}
}
