/*
 * Builds the curve-calculation dialog. newInstance stores the title, template id, start, interval
 * and a sectional flag in the arguments bundle. onCreateDialog reads them back, inflates the
 * layout, fills the two edit fields and the check box, and wires CurveCalculateConfirmListener to
 * the positive button and CurveCalculateShowListener to the created dialog. The host activity must
 * implement CurveCalculateCallback, and onAttach casts it to that type. CurveCalculateTextWatcher
 * keeps okButton enabled only for valid input, and typed text survives re-creation through
 * onSaveInstanceState.
 */
package com.garnovex.basic.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;

import java.util.Locale;

public class CurveCalculateDialogFragment extends DialogFragment implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * Both fields are assigned in initViews and read by CurveCalculateConfirmListener and
     * CurveCalculateTextWatcher; they are null until onCreateDialog has run initViews.
     */
    EditText startMileageEdit;
    EditText mileageIntervalEdit;
    /**
     * Set by CurveCalculateShowListener once the dialog exists. The watcher checks it for null
     * because restoring saved text fires the watcher before that point.
     */
    protected Button okButton;

    /**
     * -1 until onCreateDialog reads the template id from the arguments.
     */
    int templateId = -1;
    /**
     * Mirrors the check box through onCheckedChanged. It starts false, and initViews then applies
     * the Dispart argument.
     */
    boolean subsectionChecked = false;
    CurveCalculateCallback callback;

    /**
     * Returns 0.0 for any text Double.valueOf rejects, including an empty field, so a blank field
     * is confirmed as zero: "12.5" gives 12.5 and "abc" gives 0.0.
     */
    double parseDoubleSafe(String text) {
        Double v = 0.0;
        try {
            v = Double.valueOf(text);
        } catch (Exception e) {
            v = 0.0;
        }
        return v;
    }

    /**
     * Created at field initialisation, so one watcher instance serves both edit fields and the
     * show listener's initial check.
     */
    protected TextWatcher textWatcher = new CurveCalculateTextWatcher(this);

    /**
     * Only stores the values; nothing is read until onCreateDialog and initViews, which must use
     * the same bundle keys.
     */
    public static CurveCalculateDialogFragment newInstance(String title, int identifier, double startMileage, double mileageInterval, boolean dispart) {
        CurveCalculateDialogFragment fragment = new CurveCalculateDialogFragment();

        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        args.putInt("MultipleTemplateIdentifier", identifier);
        args.putDouble("StartMileage", startMileage);
        args.putDouble("MileageInterval", mileageInterval);
        args.putBoolean("Dispart", dispart);
        fragment.setArguments(args);

        return fragment;
    }

    private void initViews(View view) {
        if (view == null)
            return;

        CheckBox subsectionCheckBox = view.findViewById(R.id.checkBoxSubsection);
        if (subsectionCheckBox != null)
            subsectionCheckBox.setOnCheckedChangeListener(this);

        startMileageEdit = view.findViewById(R.id.textViewControlCollectValue_1);
        mileageIntervalEdit = view.findViewById(R.id.textViewControlCollectValue_2);

        double startMileage = getArguments().getDouble("StartMileage");
        double mileageInterval = getArguments().getDouble("MileageInterval");
        // Values within 0.001 of zero show as an empty field, so the user starts typing into a
        // blank box instead of "0.00"; for example 0.0005 shows as empty while 3.14159 shows as
        // "3.14".
        if (Math.abs(startMileage) <= 0.001) {
            startMileageEdit.setText("");
        } else {
            // Locale.ENGLISH keeps a dot as the decimal separator, so the text parses back with
            // Double.valueOf and Double.parseDouble.
            String strMileage = String.format(Locale.ENGLISH, "%.2f", startMileage);
            startMileageEdit.setText(strMileage);
        }
        if (Math.abs(mileageInterval) <= 0.001) {
            mileageIntervalEdit.setText("");
        } else {
            String strMileage = String.format(Locale.ENGLISH, "%.2f", mileageInterval);
            mileageIntervalEdit.setText(strMileage);
        }
        // Puts the cursor at the end of the start text, so typing appends to a prefilled value.
        CharSequence text = startMileageEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, spanText.length());
        }
        boolean dispart = getArguments().getBoolean("Dispart");
        // Applied after this fragment is registered as listener, so a true argument fires
        // onCheckedChanged and sets subsectionChecked; a false one changes nothing and the field
        // stays false.
        subsectionCheckBox.setChecked(dispart);
        // The watchers are added after the prefill, so filling the fields from the arguments does
        // not trigger validation; text restored from saved state in onCreateDialog does trigger
        // it.
        startMileageEdit.addTextChangedListener(textWatcher);
        mileageIntervalEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a CurveCalculateCallback gets the dialog dismissed instead of a
        // crash, and callback stays null.
        try {
            this.callback = (CurveCalculateCallback) activity;
        } catch (ClassCastException e) {
            this.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.checkBoxSubsection) {
            if (isChecked)
                subsectionChecked = true;
            else
                subsectionChecked = false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("SelectTemplateTitle");
        // Read here rather than kept from newInstance, so the id is also restored when the
        // fragment is re-created from its arguments.
        this.templateId = getArguments().getInt("MultipleTemplateIdentifier");

        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity())
                .setTitleText(title)
                .setPositiveButtonRes(R.string.global_sure, new CurveCalculateConfirmListener(this))
                .setNegativeButtonRes(R.string.global_cancel, null);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated with no parent because the view is handed to the builder below rather than
        // attached here.
        View view = inflater.inflate(R.layout.layout_user_manage_template_stakeout_curve_caculate_setting, null);
        initViews(view);
        // Restored text overrides the prefill from the arguments; a null string means that key was
        // never saved.
        if (savedInstanceState != null) {
            String startMileage = savedInstanceState.getString("InputStartMileage");
            if (startMileage != null)
                startMileageEdit.setText(startMileage);
            String inputMileageGap = savedInstanceState.getString("InputMileageGap");
            if (inputMileageGap != null)
                mileageIntervalEdit.setText(inputMileageGap);
        }

        builder.setViewNoSpacing(view);

        CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
        // The positive button exists only after create(), so the show listener fetches it and runs
        // the first validation.
        dialog.setListener(new CurveCalculateShowListener(this));

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the raw text rather than parsed numbers, so partial or invalid input comes back
        // exactly as typed.
        outState.putString("InputStartMileage", startMileageEdit.getText().toString());
        outState.putString("InputMileageGap", mileageIntervalEdit.getText().toString());
    }
}
