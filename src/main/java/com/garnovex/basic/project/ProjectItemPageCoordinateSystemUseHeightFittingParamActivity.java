package com.garnovex.basic.project;

import android.os.Bundle;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.ToggleCallback;

/**
 * Edits the height fitting parameters (A0..A5, origin north, origin east). The coordinate system modify screen starts it with a "data" bundle
 * ("HeightFittingParamIsUse", "HeightFittingParamsArray", "UseDestEllipsoidPar") and reads the same bundle back: "HeightFittingParamsArray" and
 * "HeightFittingParamShow" (and "UseDestEllipsoidPar" handed back).
 */
public class ProjectItemPageCoordinateSystemUseHeightFittingParamActivity extends ProjectItemPageCoordinateSystemUseParamActivity {

	private static final int[] VALUE_IDS = {R.id.textViewHeightFittingValue_0, R.id.textViewHeightFittingValue_1, R.id.textViewHeightFittingValue_2, R.id.textViewHeightFittingValue_3, R.id.textViewHeightFittingValue_4, R.id.textViewHeightFittingValue_5, R.id.textViewHeightFittingValue_6, R.id.textViewHeightFittingValue_7};

	boolean heightFittingUsed;
	boolean useDestEllipsoid;

	public ProjectItemPageCoordinateSystemUseHeightFittingParamActivity() {
		super(R.layout.layout_project_coordinate_system_add_use_heightfitting_param, R.string.titleProgramUseHeightFittingParam, VALUE_IDS,
				R.id.uISwitchCoorSysAddIsUseHeightFittingParam, R.id.layoutIsShowUseHeightFittingParam, "HeightFittingParamsArray");
	}

	@Override
	protected boolean readData(Bundle data) {
		heightFittingUsed = data.getBoolean("HeightFittingParamIsUse");
		useDestEllipsoid = data.getBoolean("UseDestEllipsoidPar");
		return heightFittingUsed;
	}

	@Override
	protected ToggleCallback useListener() {
		return new HeightFittingParamCheckListener(this);
	}

	@Override
	protected void putResult(Bundle b) {
		b.putBoolean("HeightFittingParamShow", heightFittingUsed);
		b.putBoolean("UseDestEllipsoidPar", useDestEllipsoid);
	}
}
