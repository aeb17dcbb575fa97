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
 * Edits the four parameters (north, east, rotation, scale, origin north, origin east). The coordinate system modify screen starts it with a "data" bundle
 * ("FourParamIsUse", "FourParamsArray", "UseDestEllipsoidPar") and reads the same bundle back: "FourParamsArray" and
 * "FourParamShow" (and "UseDestEllipsoidPar" handed back).
 */
public class ProjectItemPageCoordinateSystemUseFourParamActivity extends CustomActivity implements OnClickListener {

	private static final int[] VALUE_IDS = {R.id.textViewFourValue_0, R.id.textViewFourValue_1, R.id.textViewFourValue_2, R.id.textViewFourValue_3, R.id.textViewFourValue_4, R.id.textViewFourValue_5};

	boolean fourParamUsed;
	boolean useDestEllipsoid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_project_coordinate_system_add_use_four_param);
		getActionBar().setTitle(R.string.titleProgramUseFourParam);

		Bundle data = getIntent().getExtras().getBundle("data");
		fourParamUsed = data.getBoolean("FourParamIsUse");
		useDestEllipsoid = data.getBoolean("UseDestEllipsoidPar");

		ArrayList<Double> params = null;
		try {
			params = (ArrayList<Double>) data.getSerializable("FourParamsArray");
		} catch (Exception e) {
		}
		for (int i = 0; params != null && i < params.size() && i < VALUE_IDS.length; i++) {
			EditText etView = (EditText) findViewById(VALUE_IDS[i]);
			etView.setText(String.format(Locale.ENGLISH, CoordinateFormat.VALUE_FORMAT, params.get(i)));
		}

		UISwitch uisIsUse = (UISwitch) findViewById(R.id.uISwitchCoorSysAddIsUseFourParam);
		uisIsUse.setChecked(fourParamUsed);
		uisIsUse.setOnChangedListener(new FourParamCheckListener(this));
		updateUseState(fourParamUsed);

		findViewById(R.id.btComplete).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	/**
	 * Shows the value fields only while the parameters are in use.
	 */
	void updateUseState(boolean used) {
		findViewById(R.id.layoutIsShowUseFourParam).setVisibility(used ? View.VISIBLE : View.GONE);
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
			b.putSerializable("FourParamsArray", readParams());
			b.putBoolean("FourParamShow", fourParamUsed);
			b.putBoolean("UseDestEllipsoidPar", useDestEllipsoid);
			intent.putExtra("data", b);
			setResult(RESULT_OK, intent);
			finish();
		} else if (R.id.btnCancel == v.getId()) {
			finish();
		}
	}
}
