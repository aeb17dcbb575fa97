/*
 * Handles a pick in the language dialog. Only when the chosen index differs from the stored
 * language mode does it save the new mode and show its label in the fragment's view. It then
 * starts the registered first activity with 101 under the main-UI action key.
 */
package com.garnovex.basic.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.R;

import java.util.ArrayList;

class LanguageSelectListener implements DialogInterface.OnClickListener {
	final SystemSettingFragment fragment;

	ArrayList<String> items;
	public LanguageSelectListener(SystemSettingFragment fragment, ArrayList<String> itemArray) {
		this.fragment = fragment;
		this.items = itemArray;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Picking the language already in use changes nothing and starts no activity.
		if (AppConfig.getInstance(fragment.getActivity()).getLanguageMode() != which) {
			AppConfig.getInstance(fragment.getActivity()).setLanguageMode(which);
			TextView textViewLanguageModeContent = (TextView)fragment.rootView.findViewById(R.id.textViewLanguageModeContent);
			if (textViewLanguageModeContent != null) {
				textViewLanguageModeContent.setText(items.get(which));
			}

			// When no first activity class is registered, the new mode is still saved and shown,
			// but nothing is restarted.
			if (ControlDataSourceGlobalUtil.firstActivityClass != null) {
				Intent intent = new Intent(fragment.getActivity(), ControlDataSourceGlobalUtil.firstActivityClass);
				intent.putExtra(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 101);
				fragment.startActivity(intent);
			}
		}
	}
}
