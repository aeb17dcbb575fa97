/*
 * Handles a pick in the angle-unit dialog. It stores the chosen index on the fragment, shows the
 * matching label, saves the index to AppConfig and closes the dialog.
 */
package com.garnovex.basic.setting;

import android.content.DialogInterface;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.R;

import java.util.ArrayList;

class AngleUnitSelectListener implements DialogInterface.OnClickListener {
	final SystemSettingFragment fragment;

	ArrayList<String> items;
	public AngleUnitSelectListener(SystemSettingFragment fragment, ArrayList<String> itemArray) {
		this.fragment = fragment;
		this.items = itemArray;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Because which is the picked row of the same items list the dialog showed, it indexes
		// both the label list and the stored unit.
		fragment.angleUnitIndex = which;

		fragment.setTextById(R.id.textViewSettingShowAngle,items.get(fragment.angleUnitIndex));
		AppConfig.getInstance(null).setUnitAngle(fragment.angleUnitIndex);
		dialog.dismiss();
	}
}
