/*
 * Shows a form for a vertical curve point (mileage, elevation, slope ratio and radius) and reports
 * the confirmed values to the host activity. newInstance packs the title, a mode identifier and
 * starting values into the arguments. onCreateDialog reads them, inflates the form and fills it,
 * first from the arguments when the identifier is 2 and then from any saved state.
 * PositiveButtonEnabler and InputEnableWatcher enable the OK button only while mileage has text.
 * TemplateConfirmClickListener then reads the fields and calls the host through
 * TemplateSelectListener.
 */
package com.garnovex.road;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;

public class HorizontalTemplateDialogFragment extends DialogFragment {

    /**
     * bindViews attaches this to the mileage field, so OK follows whether mileage is empty.
     */
    protected TextWatcher inputWatcher = new InputEnableWatcher(this);
    /**
     * Stays null until PositiveButtonEnabler assigns it, which is why InputEnableWatcher checks it
     * before use.
     */
    protected Button okButton;
    /**
     * Set in onAttach. It stays null when the host does not implement the interface, and the
     * confirm listener then skips the callback.
     */
    TemplateSelectListener listener;

    EditText mileageEdit;
    EditText elevationEdit;
    EditText radiusEdit;
    /**
     * Stays -1 until onCreateDialog reads it from the arguments. Only the value 2 makes bindViews
     * prefill the fields.
     */
    int templateIdentifier = -1;
    private EditText slopeEdit;

    /**
     * Falls back to 0.0 on any failure, so empty or malformed text such as "" or "1,5" gives 0.0
     * instead of throwing.
     */
    double parseValue(final String value) {
        Double result = 0.0;
        try {
            result = Double.valueOf(value);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * The keys written here must match the ones read in bindViews and onCreateDialog.
     */
    public static HorizontalTemplateDialogFragment newInstance(final String title, final int identifier, final double mileage, final double elevation, final double slopeRatio, final double radius) {
        HorizontalTemplateDialogFragment frag = new HorizontalTemplateDialogFragment();
        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        args.putInt("MultipleTemplateIdentifier", identifier);
        args.putDouble("TemplateMileage", mileage);
        args.putDouble("TemplateElevation", elevation);
        args.putDouble("TemplateSlopeRatio1", slopeRatio);
        args.putDouble("TemplateRadius", radius);
        frag.setArguments(args);
        return frag;
    }

    /**
     * templateIdentifier must already be set before this runs, because it decides whether the
     * arguments prefill the fields.
     */
    private void bindViews(final View view) {
        if (view != null) {
            mileageEdit = view.findViewById(R.id.textViewControlCollectValue_1);
            elevationEdit = view.findViewById(R.id.textViewControlCollectValue_2);
            slopeEdit = view.findViewById(R.id.textViewControlCollectValue_3);
            radiusEdit = view.findViewById(R.id.textViewControlCollectValue_5);

            if (templateIdentifier == 2) {
                // String.valueOf shows 12.5 as "12.5" and 100 as "100.0".
                String nMileageValue = String.valueOf(getArguments().getDouble("TemplateMileage"));
                if (nMileageValue != null) {
                    mileageEdit.setText(nMileageValue);
                }
                String nElevationValue = String.valueOf(getArguments().getDouble("TemplateElevation"));
                if (nElevationValue != null) {
                    elevationEdit.setText(nElevationValue);
                }
                String nSlopeRatio1 = String.valueOf(getArguments().getDouble("TemplateSlopeRatio1"));
                if (nSlopeRatio1 != null) {
                    slopeEdit.setText(nSlopeRatio1);
                }
                String nRadiusValue = String.valueOf(getArguments().getDouble("TemplateRadius"));
                if (nRadiusValue != null) {
                    radiusEdit.setText(nRadiusValue);
                }

                // Moves the cursor to the end of the prefilled mileage so that typing appends to
                // it.
                mileageEdit.setSelection(mileageEdit.getText().length());
            }

            // Only mileage is watched, because it alone controls whether OK is enabled.
            mileageEdit.addTextChangedListener(inputWatcher);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // If the host is not a TemplateSelectListener, the cast throws, the dialog is
            // dismissed and listener stays null.
            listener = (TemplateSelectListener) activity;
        } catch (ClassCastException e) {
            dismiss();
        }
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        String title = getArguments().getString("SelectTemplateTitle");
        // Read before bindViews runs, because bindViews uses it.
        templateIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
                getActivity()).setTitleText(title)
                .setPositiveButtonRes(R.string.global_sure, new TemplateConfirmClickListener(this))
                .setNegativeButtonRes(R.string.global_cancel, null);

        View v = getActivity().getLayoutInflater().inflate(R.layout.layout_user_manage_template_road_design_intersect_horizontal_add,
                null);

        bindViews(v);

        // Saved text is applied after bindViews, so on recreation the user's edits replace the
        // argument values. A missing key keeps the current text.
        if (savedInstanceState != null) {
            String nMileageValue = savedInstanceState.getString("InputMileage");
            if (nMileageValue != null) {
                mileageEdit.setText(nMileageValue);
            }
            String nElevationValue = savedInstanceState.getString("InputElevation");
            if (nElevationValue != null) {
                elevationEdit.setText(nElevationValue);
            }
            String nSlopeRatio1 = savedInstanceState.getString("InputSlopeRatio1");
            if (nSlopeRatio1 != null) {
                slopeEdit.setText(nSlopeRatio1);
            }
            String nRadiusValue = savedInstanceState.getString("InputRadius");
            if (nRadiusValue != null) {
                radiusEdit.setText(nRadiusValue);
            }
        }

        builder.setViewNoSpacing(v);

        CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
        // PositiveButtonEnabler fetches the OK button from this dialog and sets its first enabled
        // state.
        dialog.setListener(new PositiveButtonEnabler(this));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("InputMileage", mileageEdit.getText().toString());
        outState.putString("InputElevation", elevationEdit.getText().toString());
        outState.putString("InputSlopeRatio1", slopeEdit.getText().toString());
        outState.putString("InputRadius", radiusEdit.getText().toString());
    }

}
