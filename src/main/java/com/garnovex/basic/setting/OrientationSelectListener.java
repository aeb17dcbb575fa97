/*
 * Handles a pick in the screen-orientation dialog. It saves the index as the screen rotate status
 * and shows its label in the fragment's orientation text view. It then applies that orientation to
 * the fragment's activity through ControlDataSourceGlobalUtil and dismisses the dialog.
 */
package com.garnovex.basic.setting;

import android.content.DialogInterface;
import android.widget.TextView;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.R;

import java.util.ArrayList;

class OrientationSelectListener implements DialogInterface.OnClickListener {
	final SystemSettingFragment fragment;

	ArrayList<String> items;
	public OrientationSelectListener(SystemSettingFragment fragment, ArrayList<String> itemArray) {
		this.fragment = fragment;
		this.items = itemArray;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppConfig.getInstance(fragment.getActivity()).setScreenRotateStatus(which);
		// The label view is looked up through rootView at click time, so if it is absent only the
		// text update is skipped.
		TextView textViewScreenOrientation = (TextView)fragment.rootView.findViewById(R.id.textViewtScreenOrientationoContent);
		if (textViewScreenOrientation != null) {
			textViewScreenOrientation.setText(items.get(which));
		}

		ControlDataSourceGlobalUtil.setScreenOrientation(fragment.getActivity(), which);
		
		dialog.dismiss();
	}
}
