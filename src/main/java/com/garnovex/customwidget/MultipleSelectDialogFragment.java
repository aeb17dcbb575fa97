/*
 * Checkbox list dialog fragment. newInstance stores title, items, initial checked states, an
 * identifier and a select-all flag in the arguments. onCreateDialog restores them into fields that
 * MultipleSelectAdapter, SelectAllCheckListener and MultipleSelectConfirmListener read and change.
 * Row toggles edit checkedStates in place, so the OK listener reports the edited list to the
 * host's MultipleSelectCallback, which onAttach stores.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class MultipleSelectDialogFragment extends DialogFragment {
	MultipleSelectCallback listener;
	ArrayList<Boolean> checkedStates;
	ArrayList<String> items;
	MultipleSelectAdapter adapter;
	/**
	 * Holds the caller's identifier, not a list position; it stays -1 until onCreateDialog runs.
	 */
	int selectedIndex = -1;
	private boolean showSelectAll = false;

	/**
	 * @param identifier
	 *            唯一标识
	 * @param isShowSelectAll
	 *            对话框标题栏是否需要<全选>复选框
	 * @return : MultipleSelectDialogFragment
	 */
	public static MultipleSelectDialogFragment newInstance(String title,
			ArrayList<String> _items, ArrayList<Boolean> _checkedStates,
			int identifier, boolean isShowSelectAll) {
		MultipleSelectDialogFragment f = new MultipleSelectDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("MultipleTemplateTitle", title);
		bundle.putSerializable("MultipleTemplateListData", _items);
		bundle.putSerializable("MultipleTemplateListStatus", _checkedStates);
		bundle.putInt("MultipleTemplateIdentifier", identifier);
		bundle.putBoolean("MultipleTemplateIsNeed", isShowSelectAll);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (MultipleSelectCallback) activity;
		} catch (ClassCastException e) {
			// A host that is not a MultipleSelectCallback leaves listener null, and dismiss is
			// called during attach.
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		items = (ArrayList<String>) getArguments().getSerializable(
				"MultipleTemplateListData");
		// Must hold one Boolean per item, because the adapter indexes it by row position.
		checkedStates = (ArrayList<Boolean>) getArguments().getSerializable(
				"MultipleTemplateListStatus");
		selectedIndex = getArguments().getInt("MultipleTemplateIdentifier");
		showSelectAll = getArguments().getBoolean("MultipleTemplateIsNeed");
		String title = getArguments().getString("MultipleTemplateTitle");

		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
				getActivity())
				.setTitleText(title)
				.setNegativeText(getString(R.string.global_cancel), null)
				.setPositiveText(getString(R.string.global_sure),
						new MultipleSelectConfirmListener(this));

		View selectView = (View) getActivity().getLayoutInflater().inflate(
				R.layout.custom_select_dialog, null);

		// Only with the flag set is a custom title view built. It carries a select-all checkbox
		// whose listener sets every state at once. Without the flag, only setTitleText applies.
		if (showSelectAll) {
			View titleView = (View) getActivity().getLayoutInflater().inflate(
					R.layout.custom_alert_title_with_all_select, null);
			if (titleView != null) {
				CheckBox allSelect = (CheckBox) titleView
						.findViewById(R.id.checkBoxAllSelect);
				if (allSelect != null) {
					allSelect
							.setOnCheckedChangeListener(new SelectAllCheckListener(
									this));
				}
				TextView mTitleView = (TextView) titleView
						.findViewById(R.id.alertTitle);
				if (mTitleView != null) {
					mTitleView.setText(title);
				}
			}
			builder.setCustomView(titleView);
		}

		// The body layout must contain this list view, or setAdapter below throws.
		CustomAlertNewController.RecycleListView select = (CustomAlertNewController.RecycleListView) selectView
				.findViewById(R.id.my_select_dialog_listview);

		// set new list adapter
		adapter = new MultipleSelectAdapter(this, getActivity());
		select.setAdapter(adapter);

		builder.setViewNoSpacing(selectView);

		return builder.create();
	}
}
