/*
 * Dialog fragment offering a single-choice list that can be swapped for a free-text field.
 * newInstance stores title, items, default index, identifier and input type in the arguments.
 * onCreateDialog builds the list with InputChoiceListener, a title view whose pen icon is wired to
 * EditToggleClickListener, and an edit-text body. InputDialogFragmentShowListener, set on the
 * created dialog, keeps the button references and hides the text body until the pen is clicked.
 * Results go to the host activity's InputDialogCallback, which onAttach stores.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class InputDialogFragment extends DialogFragment {
	InputDialogCallback listener;
	ArrayList<String> items;
	EditText editText;
	View penView;
	Button positiveButton;
	Button negativeButton;
	/**
	 * Stays -1 until onCreateDialog reads it from the arguments; both result listeners pass it
	 * back so the host can tell its dialogs apart.
	 */
	int identifier = -1;

	public static InputDialogFragment newInstance(String title,
			ArrayList<String> _items, int selectIndex, int _identifier,
			int inputType) {
		InputDialogFragment f = new InputDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("SelectTemplateTitle", title);
		bundle.putSerializable("SelectTemplateListData", _items);
		bundle.putInt("SelectTemplateDefault", selectIndex);
		bundle.putInt("SelectTemplateIdentifier", _identifier);
		bundle.putInt("SelectTemplateInputType", inputType);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Called by EditToggleClickListener when the text body is shown: it looks the edit field up
	 * again and attaches an InputTextWatcher. A null layout leaves editText as it was, while a
	 * layout without the field sets it to null.
	 */
	final void initEditText(View dialogLayout) {
		if (dialogLayout != null) {
			editText = (EditText) dialogLayout
					.findViewById(R.id.editTextSelectTemplate);

			if (editText != null) {
				editText.addTextChangedListener(new InputTextWatcher(this));
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (InputDialogCallback) activity;
		} catch (ClassCastException e) {
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		String title = getArguments().getString("SelectTemplateTitle");
		items = (ArrayList<String>) getArguments().getSerializable(
				"SelectTemplateListData");
		int selectIndex = getArguments().getInt("SelectTemplateDefault");
		identifier = getArguments().getInt("SelectTemplateIdentifier");
		int inputType = getArguments().getInt("SelectTemplateInputType");

		// items must be non-null here; its strings become the CharSequence array for the
		// single-choice list.
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
				getActivity())
				.setTitleText(title)
				.setSingleChoiceArray(
						items.toArray(new CharSequence[items.size()]),
						selectIndex, new InputChoiceListener(this))
				.setNegativeText(getString(R.string.global_cancel), null)
				.setPositiveText(getString(R.string.global_sure),
						new InputConfirmListener(this));

		// The title layout holds the pen icon and a title text view that gets the same title
		// string.
		View titleText = (View) getActivity().getLayoutInflater().inflate(
				R.layout.custom_alert_title_with_edit, null);
		if (titleText != null) {
			penView = titleText.findViewById(R.id.pen);
			if (penView != null)
				penView.setOnClickListener(new EditToggleClickListener(this));

			TextView mTitleView = (TextView) titleText
					.findViewById(R.id.alertTitle);
			if (mTitleView != null) {
				mTitleView.setText(title);
			}
		}
		builder.setCustomView(titleText);

		View selectView = (View) getActivity().getLayoutInflater().inflate(R.layout.custom_select_dialog_edit, null);
		if (selectView != null) {
			editText = (EditText) selectView.findViewById(R.id.editTextSelectTemplate);
			// An inputType of -1 keeps the layout's own input type.
			if (editText != null && inputType != -1) {
				editText.setInputType(inputType);
				
				// Only a dialog created with identifier 200 gets this extra hint.
				if(identifier == 200)
				{
					editText.setHint( getResources().getString(R.string.SurfacePageInputExtensions));
				}
			}
		}

		builder.setViewNoSpacing(selectView);

		CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
		// Button lookup and hiding the text body are left to InputDialogFragmentShowListener,
		// which receives the created dialog through this listener.
		dialog.setListener(new InputDialogFragmentShowListener(this));
		return dialog;
	}
}
