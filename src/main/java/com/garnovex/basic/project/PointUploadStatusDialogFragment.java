/*
 * Shows a dialog in which the user ticks which of two given texts, a typed remark and an export
 * option to send back to the host activity. newInstance stores the title, template id and item
 * texts in the arguments and also sets the static displayItems. onCreateDialog reads these back,
 * inflates the layout, binds the views and restores saved check states. onCheckedChanged copies
 * each box into a boolean field. Pressing the positive button runs
 * PointUploadStatusPositiveListener, which calls submitSelection to pass the result to the
 * activity; onAttach must be able to cast that activity to PointUploadStatusCallback.
 */
package com.garnovex.basic.project;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class PointUploadStatusDialogFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener{
	/**
	 * Static and set by newInstance; their texts are also kept in the arguments bundle so the
	 * list can be rebuilt after the process is recreated. bindViews reads
	 * entries 0 and 1, so the list needs at least two.
	 */
	private static List displayItems = new ArrayList();
	/**
	 * Read from the arguments in onCreateDialog and handed back unchanged in the callback.
	 */
	private int multipleTemplateId = 0;
	private TextView pointNumText = null;
	private TextView coorSysText = null;
	private EditText remarkEdit = null;
	private CheckBox pointNumCheck = null;
	private CheckBox coorSysCheck = null;
	private CheckBox remarkCheck = null;
	private CheckBox exportCheck = null;
	/**
	 * These four flags change only through onCheckedChanged; submitSelection reads them and
	 * onSaveInstanceState saves them.
	 */
	private boolean pointNumSelected = false;
	private boolean coorSysSelected = false;
	private boolean remarkSelected = false;
	private boolean exportSelected = false;
	/**
	 * Set in onAttach; it stays null when the activity cannot be cast, and submitSelection then
	 * reports nothing.
	 */
	private PointUploadStatusCallback callback = null;

	/**
	 * Each item is stored in the bundle as its toString text, so the list can be rebuilt later as
	 * plain strings.
	 */
	static public PointUploadStatusDialogFragment newInstance(String title, int multiTemplateIdentifier, List items)
	{
		PointUploadStatusDialogFragment dialogFragment = new PointUploadStatusDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", title);
        bundle.putInt("MultipleTemplateIdentifier", multiTemplateIdentifier);
        ArrayList<String> itemTexts = new ArrayList<String>();
        for (Object item : items)
        {
        	itemTexts.add(item.toString());
        }
        bundle.putStringArrayList("DisplayItemTexts", itemTexts);
        dialogFragment.setArguments(bundle);
        // The field is static, so the most recent newInstance call decides which items every
        // instance shows and submits.
        displayItems = items;
        return dialogFragment;
	}

	/**
	 * Always builds exactly three entries in a fixed order (first item text, second item text,
	 * remark), using an empty string for each unticked box. For example, ticking only the remark
	 * with "wall" gives ["", "", "wall"]. The export flag is not in the list; it goes in the
	 * callback's third argument.
	 */
	final void submitSelection()
	{
		List items = new ArrayList();
		if(pointNumSelected)
		{
			items.add(displayItems.get(0).toString());
		}
		else
		{
			items.add("");
		}

		if(coorSysSelected)
		{
			items.add(displayItems.get(1).toString());
		}
		else
		{
			items.add("");
		}

		if(remarkSelected)
		{
			items.add(remarkEdit.getText().toString());
		}
		else
		{
			items.add("");
		}

		if(this.callback != null)
		{
			this.callback.onSelectionSubmitted(this.multipleTemplateId, items, this.exportSelected);
		}
	}

	/**
	 * Registers this fragment on all four check boxes before onCreateDialog calls setChecked on
	 * them, so the restored states also reach the boolean fields.
	 */
	private void bindViews(View dialogView)
	{
		this.pointNumText = dialogView.findViewById(R.id.textViewPointNum);
		this.coorSysText = dialogView.findViewById(R.id.textViewCoorSys);
		this.remarkEdit = dialogView.findViewById(R.id.editTextAddRemark);
		this.pointNumCheck = dialogView.findViewById(R.id.checkTemplateIsSelectedPointNum);
		pointNumCheck.setOnCheckedChangeListener(this);
		this.coorSysCheck = dialogView.findViewById(R.id.checkTemplateIsSelectedCoorSys);
		coorSysCheck.setOnCheckedChangeListener(this);
		this.remarkCheck = dialogView.findViewById(R.id.checkTemplateIsSelectedAddRemark);
		remarkCheck.setOnCheckedChangeListener(this);
		this.exportCheck = dialogView.findViewById(R.id.checkTemplateIsSelectedExport);
		exportCheck.setOnCheckedChangeListener(this);
		this.pointNumText.setText(displayItems.get(0).toString());
		this.coorSysText.setText(displayItems.get(1).toString());
	}

	/**
	 * If the host activity does not implement the callback, the fragment dismisses itself at once
	 * and callback stays null.
	 */
	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
        	this.callback = (PointUploadStatusCallback) activity;
        } catch (ClassCastException exception) {
        	this.dismiss();
        }
	}

	/**
	 * All four boxes share this listener, so the view id decides which flag is updated; any other
	 * id is ignored.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if(buttonView.getId() == R.id.checkTemplateIsSelectedPointNum)
		{
			this.pointNumSelected = isChecked;
		}
		else if(buttonView.getId() == R.id.checkTemplateIsSelectedCoorSys)
		{
			this.coorSysSelected = isChecked;
		}
		else if(buttonView.getId() == R.id.checkTemplateIsSelectedAddRemark)
		{
			this.remarkSelected = isChecked;
		}
		else if(buttonView.getId() == R.id.checkTemplateIsSelectedExport)
		{
			this.exportSelected = isChecked;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle bundle)
	{
		final String title = getArguments().getString("SelectTemplateTitle");
		this.multipleTemplateId = getArguments().getInt("MultipleTemplateIdentifier");
		// After the process is recreated, the static list starts empty and is refilled from the
		// texts saved by newInstance; a list that is already filled is kept.
		if(displayItems.isEmpty())
		{
			ArrayList<String> savedTexts = getArguments().getStringArrayList("DisplayItemTexts");
			if(savedTexts != null)
			{
				displayItems = savedTexts;
			}
		}
		
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity())
				.setTitleText(title)
				.setPositiveButtonRes(R.string.setting_item_feedback_upload_img, new PointUploadStatusPositiveListener(this))
				.setNegativeButtonRes(R.string.global_cancel, null);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.layout_survey_point_uploadcurrentstatus_dialog, null);
		builder.setViewNoSpacing(dialogView);
		// Must run before the saved-state block, because that block uses remarkEdit and the check
		// boxes that bindViews sets.
		bindViews(dialogView);

		// bundle is the saved instance state and is null when the dialog is first created; a
		// missing key leaves its box unchecked.
		if(bundle != null)
		{
			String inputRemark = bundle.getString("InputRemark");
			if(inputRemark != null)
			{
				this.remarkEdit.setText(inputRemark);
			}
			boolean pointNumCheckState = bundle.getBoolean("IsSelectedPointNum",false);
			this.pointNumCheck.setChecked(pointNumCheckState);
			boolean coorSysCheckState = bundle.getBoolean("IsSelectedCoorSys",false);
			this.coorSysCheck.setChecked(coorSysCheckState);
			boolean remarkCheckState = bundle.getBoolean("IsSelectedAddRemark",false);
			this.remarkCheck.setChecked(remarkCheckState);
			boolean exportCheckState = bundle.getBoolean("IsSelectedExport",false);
			this.exportCheck.setChecked(exportCheckState);
		}

		// The cast requires that the builder returns a CustomAlertDialog.
		CustomAlertDialog alertDialog = (CustomAlertDialog) builder.create();
		alertDialog.setListener(new PointUploadStatusShowListener(this));
		return alertDialog;
	}

	/**
	 * Writes the remark text and the four flags under the same keys that onCreateDialog reads
	 * back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("InputRemark", this.remarkEdit.getText().toString());
		outState.putBoolean("IsSelectedPointNum", this.pointNumSelected);
		outState.putBoolean("IsSelectedCoorSys", this.coorSysSelected);
		outState.putBoolean("IsSelectedAddRemark", this.remarkSelected);
		outState.putBoolean("IsSelectedExport", this.exportSelected);
	}
}
