/*
 * Edits three correction values and a switch for whether they are used, then returns them to the
 * caller. The starting flag and values come from the "data" bundle of the Intent, and the value
 * panel starts visible or hidden according to that flag. The underlined calculate link starts a
 * calculator activity with request code 100, and its X, Y and H results overwrite the three
 * fields. Complete reads the fields with readCorrectParams and returns them with useCorrection
 * under "CorrectParamsArray" and "CorrectParamsShow". Cancel finishes without setting a result
 * here.
 */
package com.garnovex.basic.project;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.basic.tool.ToolCalculateCorrectParameterCalculateKnowActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.UISwitch;

import java.util.ArrayList;
import java.util.Locale;

public class ProjectItemPageCoordinateSystemUseCorrectionParamActivity extends CustomActivity implements OnClickListener {

	/**
	 * Read from the "CorrectParamIsUse" extra and sent back under the differently named
	 * "CorrectParamsShow" key.
	 */
	boolean useCorrection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_project_coordinate_system_add_use_correction_param);

		final ActionBar actionBar = getActionBar();
		actionBar.setTitle(R.string.titleProgramUseCorrectionParam);

		Intent i = getIntent();
		useCorrection = i.getExtras().getBundle("data").getBoolean("CorrectParamIsUse");
		ArrayList<Double> correctParams = null;

		try {
			// If the extra is missing or of the wrong type, correctParams stays null and the
			// fields keep their layout text.
			correctParams = (ArrayList<Double>) i.getExtras().getBundle("data").getSerializable("CorrectParamsArray");
		} catch (Exception e) {
		}

		fillCorrectParams(correctParams);

		TextView textView = (TextView) findViewById(R.id.TextViewCaculate);
		// setFlags replaces every paint flag, which is why anti-aliasing is switched back on in
		// the next line.
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textView.getPaint().setAntiAlias(true);
		textView.setOnClickListener(this);

		findViewById(R.id.btComplete).setOnClickListener(this);

		UISwitch uisIsUseCorrectionParam = (UISwitch) findViewById(R.id.uISwitchCoorSysAddIsUseCorrectionParam);
		if (uisIsUseCorrectionParam != null) {
			uisIsUseCorrectionParam.setChecked(useCorrection);
			uisIsUseCorrectionParam.setOnChangedListener(new CorrectionParamCheckListener(this));
		}
		setCorrectParamsVisible(useCorrection);

		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	private ArrayList<Double> readCorrectParams() {
		ArrayList<Double> params = new ArrayList<Double>();

		// Entries 0, 1 and 2 come from the three fields in order, and a blank field gives 0.0, so
		// three blank fields return [0.0, 0.0, 0.0].
		for (int j = 0; j < 3; j++) {

			EditText etView = null;
			if (0 == j) {
				etView = (EditText) findViewById(R.id.textViewCorrectValue_0);
			} else if (1 == j) {
				etView = (EditText) findViewById(R.id.textViewCorrectValue_1);
			} else if (2 == j) {
				etView = (EditText) findViewById(R.id.textViewCorrectValue_2);
			}

			if (etView != null) {
				String valueString = etView.getText().toString();
				if (valueString.isEmpty()) {
					params.add(0.0);
					continue;
				}
				params.add(StringToDouble(valueString));
			}
		}
		return params;
	}

	private void fillCorrectParams(ArrayList<Double> correctParams) {
		if (correctParams != null) {
			for (int i = 0; i < correctParams.size(); i++) {
				EditText etView = null;
				if (0 == i) {
					etView = (EditText) findViewById(R.id.textViewCorrectValue_0);
				} else if (1 == i) {
					etView = (EditText) findViewById(R.id.textViewCorrectValue_1);
				} else if (2 == i) {
					etView = (EditText) findViewById(R.id.textViewCorrectValue_2);
				}

				// Magnitudes below 1e-5, such as 0.000004 or -0.000009, are shown as "0"; other
				// values use CoordinateFormat.DECIMAL_FORMAT.
				if (Math.abs(correctParams.get(i)) < 1.0E-5) {
					etView.setText("0");
				} else {
					etView.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, correctParams.get(i)));
				}

				// Places the cursor after the first field's text so typing continues at its end.
				if (i == 0) {
					etView.setSelection(etView.getText().length());
				}
			}
		}
	}

	void setCorrectParamsVisible(boolean b) {
		// GONE, unlike INVISIBLE, also frees the panel's space in the layout.
		View correctParamsView = findViewById(R.id.layoutIsShowUseCorrectionParam);
		if (b) {
			correctParamsView.setVisibility(View.VISIBLE);
		} else {
			correctParamsView.setVisibility(View.GONE);
		}
	}

	/* 返回结果 */
	private void returnResult() {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// Values are read from the fields at this moment, so typed edits and calculator results
		// are both included.
		b.putSerializable("CorrectParamsArray", readCorrectParams());
		b.putBoolean("CorrectParamsShow", useCorrection);
		intent.putExtra("data", b);
		setResult(RESULT_OK, intent);
		overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			if (data != null) {
				// An absent extra reads as 0.0, so that field is then set to zero in
				// DECIMAL_FORMAT.
				double deltX = data.getDoubleExtra("CorrectParamCalculateResultX", 0.0);
				double deltY = data.getDoubleExtra("CorrectParamCalculateResultY", 0.0);
				double deltH = data.getDoubleExtra("CorrectParamCalculateResultH", 0.0);

				EditText editTextX = (EditText) findViewById(R.id.textViewCorrectValue_0);
				if (editTextX != null) {
					editTextX.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, deltX));
				}

				EditText editTextY = (EditText) findViewById(R.id.textViewCorrectValue_1);
				if (editTextY != null) {
					editTextY.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, deltY));
				}

				EditText editTextH = (EditText) findViewById(R.id.textViewCorrectValue_2);
				if (editTextH != null) {
					editTextH.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, deltH));
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (R.id.TextViewCaculate == v.getId()) {
			// Request code 100 routes the calculator's answer to the matching case in
			// onActivityResult.
			startActivityForResult(new Intent(this, ToolCalculateCorrectParameterCalculateKnowActivity.class), 100);
			overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
		} else if (R.id.btComplete == v.getId()) {
			returnResult();
		} else if (R.id.btnCancel == v.getId()) {
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
