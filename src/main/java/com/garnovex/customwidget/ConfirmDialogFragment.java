/*
 * Confirmation dialog fragment with a sure and a cancel button. newInstance packs title, message,
 * identifier and an extra data string into the arguments bundle. onCreateDialog reads them back,
 * builds the dialog with CustomAlertDialogBuilder, and copies identifier and extra string into
 * fields. ConfirmClickListener hands those fields to the ConfirmCallback stored by onAttach.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class ConfirmDialogFragment extends DialogFragment {
	ConfirmCallback listener;
	/**
	 * Stays -1 until onCreateDialog reads the identifier from the arguments.
	 */
	int uniqueId = -1;
	String message;

	public static ConfirmDialogFragment newInstance(String title, String msg,
			int identifier, String other) {
		ConfirmDialogFragment f = new ConfirmDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("SelectTemplateTitle", title);
		bundle.putString("SelectTemplateMsg", msg);
		bundle.putInt("Unique", identifier);
		bundle.putString("OtherData", other);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (ConfirmCallback) activity;
		} catch (ClassCastException e) {
			// A host that is not a ConfirmCallback leaves listener null, and dismiss is called
			// during attach.
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		String title = getArguments().getString("SelectTemplateTitle");
		String msg = getArguments().getString("SelectTemplateMsg");
		uniqueId = getArguments().getInt("Unique");
		message = getArguments().getString("OtherData");

		return new CustomAlertDialogBuilder(getActivity())
				.setTitleText(title)
				.setMessageText(msg)
				.setPositiveButtonRes(R.string.global_sure,
						new ConfirmClickListener(this))
				.setNegativeButtonRes(R.string.global_cancel, null).create();
	}

}
