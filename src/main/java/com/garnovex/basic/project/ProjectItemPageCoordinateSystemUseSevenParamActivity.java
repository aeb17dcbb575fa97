package com.garnovex.basic.project;

import android.os.Bundle;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.ToggleCallback;

/**
 * Edits the seven parameters (dX, dY, dZ, rotations X/Y/Z, scale). The coordinate system modify screen starts it with a "data" bundle
 * ("SevenParamIsUse", "SevenParamsArray") and reads the same bundle back: "SevenParamsArray" and
 * "SevenParamShow".
 */
public class ProjectItemPageCoordinateSystemUseSevenParamActivity extends ProjectItemPageCoordinateSystemUseParamActivity {

	private static final int[] VALUE_IDS = {R.id.textViewSevenValue_0, R.id.textViewSevenValue_1, R.id.textViewSevenValue_2, R.id.textViewSevenValue_3, R.id.textViewSevenValue_4, R.id.textViewSevenValue_5, R.id.textViewSevenValue_6};

	boolean isUseSevenParam;

	public ProjectItemPageCoordinateSystemUseSevenParamActivity() {
		super(R.layout.layout_project_coordinate_system_add_use_seven_param, R.string.titleProgramUseSevenParam, VALUE_IDS,
				R.id.uISwitchCoorSysAddIsUseSevenParam, R.id.layoutIsShowUseSevenParam, "SevenParamsArray");
	}

	@Override
	protected boolean readData(Bundle data) {
		isUseSevenParam = data.getBoolean("SevenParamIsUse");
		return isUseSevenParam;
	}

	@Override
	protected ToggleCallback useListener() {
		return new SevenParamCheckListener(this);
	}

	@Override
	protected void putResult(Bundle b) {
		b.putBoolean("SevenParamShow", isUseSevenParam);
	}
}
