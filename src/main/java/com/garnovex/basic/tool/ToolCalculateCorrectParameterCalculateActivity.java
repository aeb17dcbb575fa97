package com.garnovex.basic.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.config.ProjectManager;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.CustomEditTextForNumeral;
import com.garnovex.egstar.R;

/**
 * Correction parameters from one point: the known plane coordinates of a point against its
 * measured position (the current position, or B/L/H typed when the toggle is on). The measured
 * position is projected without the present correction; the differences known minus projected
 * are returned as CorrectParamCalculateResultX (north), Y (east) and H. The radio group limits
 * the correction to plane and height (0), plane (1) or height (2).
 */
public class ToolCalculateCorrectParameterCalculateActivity extends CustomActivity implements View.OnClickListener {

	CustomEditTextForNumeral viewB;
	CustomEditTextForNumeral viewL;
	EditText viewH;
	RadioGroup radioGroup;
	int checkedIndex = 0;

	private PointDataSelector pointPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_correction_param_add);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.CorrectModeSelect);
		pointPicker = new PointDataSelector(this);

		viewB = (CustomEditTextForNumeral) findViewById(R.id.editTextCoordinateGroundB);
		viewL = (CustomEditTextForNumeral) findViewById(R.id.editTextCoordinateGroundL);
		viewH = (EditText) findViewById(R.id.EditTextCoordinateGroundH);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioSelectionChangeListener(this));
		radioGroup.check(radioGroup.getChildAt(0).getId());

		CheckBox inputBlh = (CheckBox) findViewById(R.id.checkBoxInputBLH);
		inputBlh.setOnCheckedChangeListener(new LayoutToggleCheckedListener(this));
		inputBlh.setChecked(false);
		viewB.setEnabled(false);
		viewL.setEnabled(false);
		viewH.setEnabled(false);

		findViewById(R.id.layoutNEH).setOnClickListener(this);
		findViewById(R.id.btnSure).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layoutNEH) {
			pointPicker.startPointManagerActivity(1000);
		} else if (v.getId() == R.id.btnSure) {
			if (editText(R.id.EditTextCoordinateLeavelN).isEmpty() || editText(R.id.EditTextCoordinateLeavelE).isEmpty()
					|| editText(R.id.EditTextCoordinateLeavelH).isEmpty()) {
				ShowTipsInfo(getString(R.string.CorrectTips));
				return;
			}
			CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
			builder.setTitleRes(R.string.global_tip);
			builder.setMessageRes(R.string.CorrectModeSelect);
			builder.setPositiveButtonRes(R.string.global_sure, new CorrectParameterOkClickListener(this));
			builder.setNegativeButtonRes(R.string.global_cancel, null);
			builder.show();
		} else if (v.getId() == R.id.btnCancel) {
			finish();
		}
	}

	private String editText(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	/** the measured position (latitude, longitude in degrees, height) */
	private double[] measuredPosition() {
		if (((CheckBox) findViewById(R.id.checkBoxInputBLH)).isChecked()) {
			return new double[] { CoordinateFormat.parseAngle(viewB.getText().toString()),
					CoordinateFormat.parseAngle(viewL.getText().toString()), StringToDouble(viewH.getText().toString()) };
		}
		return pointPicker.getCurrentPosition();
	}

	/** confirmed: computes the corrections and returns them */
	final void onConfirmed() {
		double[] blh = measuredPosition();
		if (blh[0] == 0 && blh[1] == 0) {
			ShowTipsInfo(getString(R.string.CustomCaculateFaile));
			return;
		}
		CCoordTransform transform = ProjectManager.getInstance().getCoordTransform();
		CorrectParm present = transform.getCorrectPar();
		CorrectParm none = new CorrectParm();
		none.setBValid(false);
		transform.setCorrectPar(none);
		double[] x = new double[1], y = new double[1], h = new double[1];
		transform.blhToXyh(blh[0], blh[1], blh[2], x, y, h);
		transform.setCorrectPar(present);

		double dN = StringToDouble(editText(R.id.EditTextCoordinateLeavelN)) - x[0];
		double dE = StringToDouble(editText(R.id.EditTextCoordinateLeavelE)) - y[0];
		double dH = StringToDouble(editText(R.id.EditTextCoordinateLeavelH)) - h[0];
		if (checkedIndex == 1) {
			dH = 0;
		} else if (checkedIndex == 2) {
			dN = 0;
			dE = 0;
		}
		Intent intent = new Intent();
		intent.putExtra("CorrectParamCalculateResultX", dN);
		intent.putExtra("CorrectParamCalculateResultY", dE);
		intent.putExtra("CorrectParamCalculateResultH", dH);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1000 && data != null && data.getExtras() != null) {
			Bundle bundle = data.getExtras();
			setControlEditText(R.id.EditTextCoordinateLeavelN, bundle.getString("ItemNorth"));
			setControlEditText(R.id.EditTextCoordinateLeavelE, bundle.getString("ItemEast"));
			setControlEditText(R.id.EditTextCoordinateLeavelH, bundle.getString("ItemHigh"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
