/*
 * Single-choice list dialog fragment. newInstance stores title, items, the initially checked index
 * and an identifier in the arguments. onCreateDialog restores them and builds a list dialog with
 * no buttons set. A click goes to SingleChoiceClickListener, which dismisses the dialog and
 * reports through the SingleChoiceCallback stored by onAttach.
 */
package com.garnovex.customwidget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.ArrayList;

public class SelectTemplateDialogFragment extends DialogFragment {
	SingleChoiceCallback listener;
	ArrayList<String> items;
	/**
	 * Holds the caller's identifier rather than a list position; it stays -1 until onCreateDialog
	 * runs.
	 */
	int selectedIndex = -1;

	public static SelectTemplateDialogFragment newInstance(String title,
			ArrayList<String> _items, int selectIndex, int identifier) {
		SelectTemplateDialogFragment f = new SelectTemplateDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("SelectTemplateTitle", title);
		// Argument keys mix the Select and Multiple prefixes, and onCreateDialog must read the
		// same names.
		bundle.putSerializable("MultipleTemplateListData", _items);
		bundle.putInt("SelectTemplateDefault", selectIndex);
		bundle.putInt("MultipleTemplateIdentifier", identifier);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (SingleChoiceCallback) activity;
		} catch (ClassCastException e) {
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString("SelectTemplateTitle");
		items = (ArrayList<String>) getArguments().getSerializable(
				"MultipleTemplateListData");
		int selectIndex = getArguments().getInt("SelectTemplateDefault");
		selectedIndex = getArguments().getInt("MultipleTemplateIdentifier");

		// items must be non-null here, or toArray throws.
		return new CustomAlertDialogBuilder(getActivity())
				.setTitleText(title)
				.setSingleChoiceArray(
						items.toArray(new CharSequence[items.size()]),
						selectIndex, new SingleChoiceClickListener(this))
				.create();
	}
}
