package com.garnovex.basic.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.customwidget.UISwitch;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Edits the vertical balance parameters (constant, north slope, east slope, origin north, origin east) and the mode. The coordinate system modify screen starts it with a "data" bundle
 * ("VerBalanParamIsUse", "VerBalanParamsArray", "VerBalanMode") and reads the same bundle back: "VerBalanParamsArray" and
 * "VerBalanParamShow" and "VerBalanMode".
 */
public class ProjectItemPageCoordinateSystemUseVerPanParamActivity extends CustomActivity implements OnClickListener {

	private static final int[] VALUE_IDS = {R.id.textViewVerBalanValue_0, R.id.textViewVerBalanValue_1, R.id.textViewVerBalanValue_2, R.id.textViewVerBalanValue_3, R.id.textViewVerBalanValue_4};

	boolean verBalanUsed;
	int verBalanMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_project_coordinate_system_add_use_verbalan_param);
		getActionBar().setTitle(R.string.setting_coordinate_system_add_use_verbalan_parm);

		Bundle data = getIntent().getExtras().getBundle("data");
		verBalanUsed = data.getBoolean("VerBalanParamIsUse");
		verBalanMode = data.getInt("VerBalanMode", 1);

		ArrayList<Double> params = null;
		try {
			params = (ArrayList<Double>) data.getSerializable("VerBalanParamsArray");
		} catch (Exception e) {
		}
		for (int i = 0; params != null && i < params.size() && i < VALUE_IDS.length; i++) {
			EditText etView = (EditText) findViewById(VALUE_IDS[i]);
			etView.setText(String.format(Locale.ENGLISH, CoordinateFormat.VALUE_FORMAT, params.get(i)));
		}

		UISwitch uisIsUse = (UISwitch) findViewById(R.id.uISwitchCoorSysAddIsUseVerBalanParam);
		uisIsUse.setChecked(verBalanUsed);
		uisIsUse.setOnChangedListener(new ToggleCallback() {
			@Override
			public void onToggled(boolean on) {
				updateUseState(on);
				verBalanUsed = on;
			}
		});
		updateUseState(verBalanUsed);

		findViewById(R.id.btComplete).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	/**
	 * Shows the value fields only while the parameters are in use.
	 */
	void updateUseState(boolean used) {
		findViewById(R.id.layoutIsShowUseVerBalanParam).setVisibility(used ? View.VISIBLE : View.GONE);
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
			b.putSerializable("VerBalanParamsArray", readParams());
			b.putBoolean("VerBalanParamShow", verBalanUsed);
			b.putInt("VerBalanMode", verBalanMode);
			intent.putExtra("data", b);
			setResult(RESULT_OK, intent);
			finish();
		} else if (R.id.btnCancel == v.getId()) {
			finish();
		}
	}
}
