/*
 * Shows a dialog for entering or editing a point's name, north, east, height and optional mileage,
 * prefilled from arguments packed by newInstance. onCreateDialog reads the title and template id
 * and inflates the form, and bindViews uses the template id to choose which fields to prefill and
 * whether the mileage row shows. The confirm, cancel, text-watcher and dialog-created listeners
 * all reach back into this fragment's package-private fields. The confirm listener parses the
 * fields and reports to the host activity, which onAttach expects to implement AddPointCallback.
 */
package com.garnovex.basic.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;

import java.util.Locale;

public class AddPointDialogFragment extends DialogFragment {
    /**
     * Set in onAttach from the host activity; stays null if the activity does not implement the
     * interface.
     */
    AddPointCallback callback;
    /**
     * Stays -1 until onCreateDialog reads it from the arguments, and bindViews branches on it
     * afterwards.
     */
    int templateId = -1;
    EditText nameEdit;
    EditText northEdit;
    EditText eastEdit;
    EditText highEdit;
    EditText mileageEdit;
    /**
     * Null until the dialog's created listener fetches the positive button, so the text watcher
     * must check it before use.
     */
    protected Button confirmButton;
    protected TextWatcher textWatcher = new AddPointTextWatcher(this);

    /**
     * Values travel in the arguments bundle so they survive the fragment being recreated; these
     * keys must match those read in onCreateDialog, bindViews and fillFields.
     */
    public static AddPointDialogFragment newInstance(String title, int templateId, String pointName, double northing, double easting, double height, double mileage) {
        AddPointDialogFragment fragment = new AddPointDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("SelectTemplateTitle", title);
        arguments.putInt("MultipleTemplateIdentifier", templateId);
        arguments.putString("EditItemPointName", pointName);
        arguments.putDouble("EditItemNorth", northing);
        arguments.putDouble("EditItemEast", easting);
        arguments.putDouble("EditItemHigh", height);
        arguments.putDouble("EditItemMileage", mileage);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void fillFields() {
        String editItemPointName = getArguments().getString("EditItemPointName");
        nameEdit.setText(editItemPointName);
        // Puts the cursor after the prefilled name.
        nameEdit.setSelection(nameEdit.getText().length());
        // Locale.ENGLISH keeps the decimal separator a dot, which Double.valueOf in the confirm
        // listener can parse back.
        String northing = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, getArguments().getDouble("EditItemNorth"));
        northEdit.setText(northing);
        String easting = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, getArguments().getDouble("EditItemEast"));
        eastEdit.setText(easting);
        String height = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, getArguments().getDouble("EditItemHigh"));
        highEdit.setText(height);
    }

    private void bindViews(View cusPDataLayout) {
        if (cusPDataLayout != null) {
            nameEdit = (EditText) cusPDataLayout.findViewById(R.id.textViewControlCollectValue_0);
            northEdit = (EditText) cusPDataLayout.findViewById(R.id.textViewControlCollectValue_1);
            eastEdit = (EditText) cusPDataLayout.findViewById(R.id.textViewControlCollectValue_2);
            highEdit = (EditText) cusPDataLayout.findViewById(R.id.textViewControlCollectValue_3);
            mileageEdit = (EditText) cusPDataLayout.findViewById(R.id.textViewControlCollectValue_4);
            // Template 1 prefills only the name, 2 the name, north, east and height, 11 only
            // reveals an empty mileage row, and 12 does both plus mileage; any other id leaves the
            // form empty.
            if (templateId == 1) {
                String editItemPointName = getArguments().getString("EditItemPointName");
                nameEdit.setText(editItemPointName);
                nameEdit.setSelection(editItemPointName.length());
            }
            if (templateId == 2) {
                fillFields();
            }
            if (templateId == 11) {
                showMileageRow(cusPDataLayout);
            }
            if (templateId == 12) {
                showMileageRow(cusPDataLayout);
                fillFields();
                String mileage = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, getArguments().getDouble("EditItemMileage"));
                mileageEdit.setText(mileage);
            }
            // The watchers are attached after prefilling, so only later text changes, including
            // restored text, recheck the confirm button.
            northEdit.addTextChangedListener(textWatcher);
            eastEdit.addTextChangedListener(textWatcher);
        }
    }

    private void showMileageRow(View rootView) {
        // The height row switches to the preference_item background, and the mileage row, now
        // visible below it, takes preference_last_item.
        View highLayout = rootView.findViewById(R.id.layoutHight);
        View mileageLayout = rootView.findViewById(R.id.layoutMileage);
        highLayout.setBackgroundResource(R.drawable.preference_item);
        mileageLayout.setVisibility(View.VISIBLE);
        mileageLayout.setBackgroundResource(R.drawable.preference_last_item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement AddPointCallback, the cast fails and the dialog is
        // dismissed instead of crashing.
        try {
            callback = (AddPointCallback) activity;
        } catch (ClassCastException ex) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("SelectTemplateTitle");
        // The id must be read before bindViews, which branches on it.
        templateId = getArguments().getInt("MultipleTemplateIdentifier");
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity())
                .setTitleText(title)
                .setPositiveButtonRes(R.string.global_sure, new AddPointConfirmListener(this))
                .setNegativeButtonRes(R.string.global_cancel, new AddPointCancelListener(this));
        View editTemplateLayout = getActivity().getLayoutInflater().inflate(R.layout.layout_user_manage_template_stakeout_new_add_point, null);
        bindViews(editTemplateLayout);
        // Restored text is set after bindViews, so on recreation what the user typed replaces the
        // prefilled values.
        if (savedInstanceState != null) {
            String inputPointName = savedInstanceState.getString("InputPointName");
            if (inputPointName != null) {
                nameEdit.setText(inputPointName);
            }
            String inputNorth = savedInstanceState.getString("InputNorth");
            if (inputNorth != null) {
                northEdit.setText(inputNorth);
            }
            String inputEast = savedInstanceState.getString("InputEast");
            if (inputEast != null) {
                eastEdit.setText(inputEast);
            }
            String inputHigh = savedInstanceState.getString("InputHigh");
            if (inputHigh != null) {
                highEdit.setText(inputHigh);
            }
            String inputMileage = savedInstanceState.getString("InputMileage");
            if (inputHigh != null) {
                mileageEdit.setText(inputMileage);
            }
        }
        builder.setViewNoSpacing(editTemplateLayout);
        CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
        // The created listener stores the confirm button and sets its first enabled state from the
        // north and east fields.
        dialog.setListener(new AddPointShowListener(this));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the raw field text, not parsed numbers, under the keys onCreateDialog reads back.
        outState.putString("InputPointName", nameEdit.getText().toString());
        outState.putString("InputNorth", northEdit.getText().toString());
        outState.putString("InputEast", eastEdit.getText().toString());
        outState.putString("InputHigh", highEdit.getText().toString());
        outState.putString("InputMileage", mileageEdit.getText().toString());
    }
}
