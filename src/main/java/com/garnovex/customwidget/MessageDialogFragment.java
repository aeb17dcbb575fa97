/*
 * Progress-style message dialog for support-library fragments. The message lives in the arguments
 * bundle: onCreateDialog builds a CustomProgressDialog from it, and updateMessage writes it back
 * there as well as onto any live dialog.
 */
package com.garnovex.customwidget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class MessageDialogFragment extends DialogFragment {

	public static MessageDialogFragment newInstance(String message) {
		MessageDialogFragment f = new MessageDialogFragment();

		Bundle bundle = new Bundle();
		// A null message is not stored, so onCreateDialog then reads null.
		if (message != null)
			bundle.putString("Message", message);
		f.setArguments(bundle);
		return f;
	}

	public void updateMessage(String message) {
		// Before the dialog exists or after it is gone, the text is kept for the next time it is shown.
		getArguments().putString("Message", message);
		CustomProgressDialog dialog = (CustomProgressDialog) this.getDialog();
		if (dialog != null)
			dialog.setMessage(message);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String message = getArguments().getString("Message");
		return CustomProgressDialog.show(getActivity(), message);
	}
}
