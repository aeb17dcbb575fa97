package com.garnovex.basic.project;

import android.os.Bundle;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.ToggleCallback;

/**
 * Edits the vertical balance parameters (constant, north slope, east slope, origin north, origin east) and the mode. The coordinate system modify screen starts it with a "data" bundle
 * ("VerBalanParamIsUse", "VerBalanParamsArray", "VerBalanMode") and reads the same bundle back: "VerBalanParamsArray" and
 * "VerBalanParamShow" and "VerBalanMode".
 */
public class ProjectItemPageCoordinateSystemUseVerPanParamActivity extends ProjectItemPageCoordinateSystemUseParamActivity {

	private static final int[] VALUE_IDS = {R.id.textViewVerBalanValue_0, R.id.textViewVerBalanValue_1, R.id.textViewVerBalanValue_2, R.id.textViewVerBalanValue_3, R.id.textViewVerBalanValue_4};

	boolean verBalanUsed;
	int verBalanMode;

	public ProjectItemPageCoordinateSystemUseVerPanParamActivity() {
		super(R.layout.layout_project_coordinate_system_add_use_verbalan_param, R.string.setting_coordinate_system_add_use_verbalan_parm, VALUE_IDS,
				R.id.uISwitchCoorSysAddIsUseVerBalanParam, R.id.layoutIsShowUseVerBalanParam, "VerBalanParamsArray");
	}

	@Override
	protected boolean readData(Bundle data) {
		verBalanUsed = data.getBoolean("VerBalanParamIsUse");
		verBalanMode = data.getInt("VerBalanMode", 1);
		return verBalanUsed;
	}

	@Override
	protected ToggleCallback useListener() {
		return new ToggleCallback() {
			@Override
			public void onToggled(boolean on) {
				updateUseState(on);
				verBalanUsed = on;
			}
		};
	}

	@Override
	protected void putResult(Bundle b) {
		b.putBoolean("VerBalanParamShow", verBalanUsed);
		b.putInt("VerBalanMode", verBalanMode);
	}
}
