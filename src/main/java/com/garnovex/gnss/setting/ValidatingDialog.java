/*
 * Dialog fragment for entering the antenna height and choosing the measuring method with radio
 * buttons, prefilled from SicClient. The title and identifier travel in the fragment arguments.
 * The host activity must implement DataCallback, and submitInput hands it the identifier, the
 * typed text and the selected radio index.
 */
package com.garnovex.gnss.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.egstar.R;

import java.util.Locale;

public class ValidatingDialog extends DialogFragment {
	/**
	 * Stays -1 until onCreateDialog reads the identifier from the arguments.
	 */
	private int identifier = -1;
	private EditText antennaHighEdit;
	private RadioGroup typeGroup;
	private DataCallback callback;

	/**
	 * Passes the values as arguments rather than constructor fields so they survive when the
	 * system recreates the fragment.
	 */
	public static ValidatingDialog newInstance(String title, int identifier) {
		ValidatingDialog fragment = new ValidatingDialog();
		Bundle args = new Bundle();
		args.putString("SelectTemplateTitle", title);
		args.putInt("MultipleTemplateIdentifier", identifier);
		fragment.setArguments(args);
		return fragment;
	}

	private void bindViews(View dialog) {
		if (dialog == null)
			return;
		antennaHighEdit = (EditText) dialog
				.findViewById(R.id.editTextAntennaHigh);
		if (antennaHighEdit != null) {
			typeGroup = (RadioGroup) dialog.findViewById(R.id.radioGroupType);
			// The method value is used directly as a child index, so the order of the radio
			// buttons must match the method numbering.
			int type = SicClient.getInstance().getAntennaMethod();
			typeGroup.check(typeGroup.getChildAt(type).getId());
			// The English locale keeps a dot as the decimal separator. For example, 1.5 shows as
			// "1.50", which the host's Double.parseDouble accepts.
			antennaHighEdit.setText(String.format(Locale.ENGLISH, "%.2f",
					SicClient.getInstance().getAntennaHeight()));
		}

	}

	/**
	 * Scans the radio group for the checked button and sends -1 when none is checked. It returns
	 * false only when the views were never bound.
	 */
	final boolean submitInput() {
		if (antennaHighEdit != null) {
			String input = antennaHighEdit.getText().toString();
			int iSelectedRadio = -1;
			for (int i = 0; i < typeGroup.getChildCount(); i++) {
				RadioButton rb = (RadioButton) typeGroup.getChildAt(i);
				if (rb.isChecked()) {
					iSelectedRadio = i;
					break;
				}
			}
			if (callback != null)
				callback.onDataReceived(identifier, input, iSelectedRadio);
			return true;
		} else
			return false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement DataCallback gets the dialog dismissed instead of
		// receiving a callback.
		try {
			callback = (DataCallback) activity;
		} catch (ClassCastException e) {
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		String title = getArguments().getString("SelectTemplateTitle");
		identifier = getArguments().getInt("MultipleTemplateIdentifier");
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
				getActivity())
				.setTitleText(title)
				.setNegativeText(getString(R.string.global_cancel), null)
				.setPositiveText(getString(R.string.global_sure),
						new DismissDialogClickListener(this));
		View contentView = getActivity().getLayoutInflater().inflate(
				R.layout.layout_setting_static_collect_antenna_high, null);
		this.bindViews(contentView);
		builder.setViewNoSpacing(contentView);

		return builder.create();
	}
}
