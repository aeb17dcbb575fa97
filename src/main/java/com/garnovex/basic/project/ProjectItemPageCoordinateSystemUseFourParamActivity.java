package com.garnovex.basic.project;

import android.os.Bundle;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.ToggleCallback;

/**
 * Edits the four parameters (north, east, rotation, scale, origin north, origin east). The coordinate system modify screen starts it with a "data" bundle
 * ("FourParamIsUse", "FourParamsArray", "UseDestEllipsoidPar") and reads the same bundle back: "FourParamsArray" and
 * "FourParamShow" (and "UseDestEllipsoidPar" handed back).
 */
public class ProjectItemPageCoordinateSystemUseFourParamActivity extends ProjectItemPageCoordinateSystemUseParamActivity {

	private static final int[] VALUE_IDS = {R.id.textViewFourValue_0, R.id.textViewFourValue_1, R.id.textViewFourValue_2, R.id.textViewFourValue_3, R.id.textViewFourValue_4, R.id.textViewFourValue_5};

	boolean fourParamUsed;
	boolean useDestEllipsoid;

	public ProjectItemPageCoordinateSystemUseFourParamActivity() {
		super(R.layout.layout_project_coordinate_system_add_use_four_param, R.string.titleProgramUseFourParam, VALUE_IDS,
				R.id.uISwitchCoorSysAddIsUseFourParam, R.id.layoutIsShowUseFourParam, "FourParamsArray");
	}

	@Override
	protected boolean readData(Bundle data) {
		fourParamUsed = data.getBoolean("FourParamIsUse");
		useDestEllipsoid = data.getBoolean("UseDestEllipsoidPar");
		return fourParamUsed;
	}

	@Override
	protected ToggleCallback useListener() {
		return new FourParamCheckListener(this);
	}

	@Override
	protected void putResult(Bundle b) {
		b.putBoolean("FourParamShow", fourParamUsed);
		b.putBoolean("UseDestEllipsoidPar", useDestEllipsoid);
	}
}
