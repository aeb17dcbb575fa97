/*
 * Lets the user choose between two ways of getting a correction parameter, opens the matching
 * calculator activity, and applies the returned north, east and height offsets to the shared
 * coordinate-system settings. initUI checks point correction by default and disables the base
 * option when the tracker reports a zero velocity component, when a Bluetooth link is not
 * connected, or when no device is configured. The result comes back through onActivityResult under
 * a single request code, after which the projection transform is rebuilt and the activity closes.
 */
package com.garnovex.egstar.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.garnovex.basic.tool.ToolCalculateCorrectParameterCalculateActivity;
import com.garnovex.basic.tool.ToolCalculateCorrectParameterCalculateKnowActivity;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.egstar.R;
import com.garnovex.location.PositionTracker;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;

public class CorrectionModeSelectActivity extends CustomActivity implements
		View.OnClickListener {

	/**
	 * Enabled only when the velocity, link and device checks in initUI all pass; when it is
	 * checked, OK opens ToolCalculateCorrectParameterCalculateKnowActivity.
	 */
	private RadioButton baseCorrectionRadio;
	private RadioButton pointCorrectionRadio;

	private void initUI() {
		baseCorrectionRadio = (RadioButton) findViewById(R.id.radioBtn1);
		pointCorrectionRadio = (RadioButton) findViewById(R.id.radioBtn2);

		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.btnSure).setOnClickListener(this);

		// pointCorrectionRadio starts checked, so the checks below can disable baseCorrectionRadio
		// without leaving an enabled choice unchecked.
		pointCorrectionRadio.setChecked(true);
		// baseCorrectionRadio is disabled when either velocity component is exactly zero.
		if (PositionTracker.getInstance().getVelocityY() == 0
				|| PositionTracker.getInstance().getVelocityX() == 0) {
			baseCorrectionRadio.setEnabled(false);
		}

		// 外接接收机：蓝牙连接未成功时不可用
		if (TopDevice.getInstance(this).getCommanderStatus() != ConnectListener.CommanderStatus.SUCCESS
				&& TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH) {
			baseCorrectionRadio.setEnabled(false);
		}
		// baseCorrectionRadio is also disabled when no connection string is configured.
		if (TextUtils.isEmpty(ConfigStore.getInstance(this).getDevice())) {
			baseCorrectionRadio.setEnabled(false);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_correction_mode_select);
		getActionBar().setTitle(getString(R.string.CorrectModeSelect));
		initUI();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ControlDataSourceGlobalUtil.REQUEST_CODE_CORRECT_PARAMETER) {
			// Only a null data intent is ignored; resultCode is not examined, so any returned
			// intent applies its extras, and a missing extra falls back to 0.
			if (data != null) {
				double dX = data.getDoubleExtra("CorrectParamCalculateResultX",
						0);
				double dY = data.getDoubleExtra("CorrectParamCalculateResultY",
						0);
				double dH = data.getDoubleExtra("CorrectParamCalculateResultH",
						0);
				// The X result is stored as the north offset and Y as the east offset, and the
				// changed parameter set is written back to StakeoutCheck before the transform is
				// rebuilt.
				CoordinateSystemParameter coordParamSet = StakeoutCheck.getInstance()
						.getCoordinateSystemPar();
				CorrectParm coordSettings = coordParamSet.getCorrectPar();
				coordSettings.setBValid(true);
				coordSettings.setDbN(dX);
				coordSettings.setDbE(dY);
				coordSettings.setDbH(dH);
				coordParamSet.setCorrectPar(coordSettings);
				StakeoutCheck.getInstance().setCoordinateSystemPar(
						coordParamSet);
				// Rebuilding the transform and revalidating come after setCoordinateSystemPar so
				// both work from the new offsets; finish then returns straight to the caller.
				ProjectManager.getInstance().refreshCoordTransform();
				StakeoutCheck.getInstance().validateCurrent();
				ShowTipsInfo(getString(R.string.CorrectSuccess));
				finish();
			}
		}
		// Runs for every request code, including after finish has been called above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			finish();
			break;

		case R.id.btnSure:
			// pointCorrectionRadio opens ToolCalculateCorrectParameterCalculateActivity, otherwise
			// ToolCalculateCorrectParameterCalculateKnowActivity. Both report back under the same
			// request code handled in onActivityResult.
			startActivityForResult(
					(pointCorrectionRadio.isChecked() ? new Intent(this,
							ToolCalculateCorrectParameterCalculateActivity.class)
							: new Intent(this,
									ToolCalculateCorrectParameterCalculateKnowActivity.class)),
					ControlDataSourceGlobalUtil.REQUEST_CODE_CORRECT_PARAMETER);
			break;

		default:
			break;
		}
	}
}
