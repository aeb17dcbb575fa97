/*
 * Dialog that collects a north, east and height coordinate and reports it to the hosting activity
 * through CoordinateAddCallback. The arguments bundle carries the title, identifier and starting
 * values. onCreateDialog reads the identifier, inflates the form and, for identifiers 201 to 299,
 * swaps in a title holding a GPS button. Helper listeners share this fragment's fields: the text
 * watcher and created listener enable okButton, the OK listener parses the three fields, and the
 * GPS listener dismisses the dialog and requests a fix. onAttach must cast the activity to the
 * callback first; otherwise callback stays null and no values are reported.
 */
package com.garnovex.basic.tool;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;

public class CoordinateAddDialogFragment extends DialogFragment {
    /**
     * Set from the arguments in onCreateDialog. Value 2 pre-fills the fields and 201–299 adds the
     * GPS title; the value is passed back unchanged through both callbacks.
     */
    protected int templateIdentifier = -1;
    protected int selectedIndex = -1;
    protected EditText northEdit;
    protected EditText eastEdit;
    protected EditText highEdit;
    /**
     * Null until CoordinateAddDialogShowListener fetches the positive button after the dialog is
     * created, which is why the text watcher null-checks it.
     */
    protected Button okButton;

    protected CoordinateAddCallback callback;

    /**
     * One watcher is shared by all three fields, so any edit revalidates all of them.
     */
    protected TextWatcher textWatcher = new CoordinateAddTextWatcher(this);

    /**
     * The inputs go into the arguments bundle so they survive fragment re-creation; the edit
     * values are read back only when the identifier is 2.
     */
    public static CoordinateAddDialogFragment newInstance(String title, int identifier, double editNorth, double editEast, double editHigh) {
        CoordinateAddDialogFragment fragment = new CoordinateAddDialogFragment();
        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        args.putInt("MultipleTemplateIdentifier", identifier);
        args.putDouble("EditItemNorth", editNorth);
        args.putDouble("EditItemEast", editEast);
        args.putDouble("EditItemHigh", editHigh);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View rootView) {
        if (rootView != null) {
            northEdit = (EditText) rootView
                    .findViewById(R.id.textViewControlCollectValue_1);
            eastEdit = (EditText) rootView
                    .findViewById(R.id.textViewControlCollectValue_2);
            highEdit = (EditText) rootView
                    .findViewById(R.id.textViewControlCollectValue_3);

            // Only identifier 2 pre-fills. A value of magnitude at most 1e-10 shows as "0", and
            // others show through String.valueOf, so 1.0E-12 shows 0 and 12.5 shows 12.5.
            if (templateIdentifier == 2) {
                double editNorth = getArguments().getDouble("EditItemNorth");
                double editEast = getArguments().getDouble("EditItemEast");
                double editHigh = getArguments().getDouble("EditItemHigh");
                northEdit.setText(Math.abs(editNorth) <= 1e-10 ? "0" : String.valueOf(editNorth));
                eastEdit.setText(Math.abs(editEast) <= 1e-10 ? "0" : String.valueOf(editEast));
                highEdit.setText(Math.abs(editHigh) <= 1e-10 ? "0" : String.valueOf(editHigh));
            }

            // Puts the cursor after any pre-filled north text.
            northEdit.setSelection(northEdit.getText().length());

            // Added after the pre-fill, so those setText calls don't trigger validation. The
            // restore later in onCreateDialog does trigger it, while okButton is still null.
            northEdit.addTextChangedListener(textWatcher);
            eastEdit.addTextChangedListener(textWatcher);
            highEdit.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host doesn't implement the callback, the fragment dismisses itself and callback
        // stays null.
        try {
            callback = (CoordinateAddCallback) activity;
        } catch (ClassCastException ignored) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("SelectTemplateTitle");
        // Must be read before bindViews, which checks it to decide on the pre-fill.
        templateIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity())
                .setTitleText(title)
                .setPositiveButtonRes(R.string.global_sure,
                        new CoordinateAddOkClickListener(this))
                .setNegativeButtonRes(R.string.global_cancel, null);

        View layout = getActivity().getLayoutInflater().inflate(R.layout.layout_tool_calculate_coordinate_point_add, null);
        bindViews(layout);

        // Both bounds are exclusive: 250 gets the GPS title, while 200 and 300 keep the plain one.
        if (templateIdentifier > 200 &&
                templateIdentifier < 300) {
            View root = getActivity().getLayoutInflater().inflate(R.layout.custom_alert_title_with_gps, null);
            if (root != null) {
                TextView title_text = (TextView) root.findViewById(R.id.alertTitle);
                title_text.setText(title);
                root.findViewById(R.id.gps).setOnClickListener(new CoordinateAddGpsClickListener(this));
            }
            builder.setCustomView(root);
        }

        // Restored text is applied after bindViews, so it overrides the pre-fill; a null string
        // leaves that field as it was.
        if (savedInstanceState != null) {
            String input = savedInstanceState
                    .getString("InputNorth");
            if (input != null) {
                northEdit.setText(input);
            }

            input = savedInstanceState
                    .getString("InputEast");
            if (input != null) {
                eastEdit.setText(input);
            }

            input = savedInstanceState
                    .getString("InputHigh");
            if (input != null) {
                highEdit.setText(input);
            }
        }
        builder.setViewNoSpacing(layout);
        CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
        // The created listener is what sets okButton and its first enabled state.
        dialog.setListener(new CoordinateAddDialogShowListener(this));

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Raw text is saved rather than parsed numbers, so partial or invalid input comes back
        // exactly as typed.
        outState.putString("InputNorth",
                northEdit.getText().toString());
        outState.putString("InputEast",
                eastEdit.getText().toString());
        outState.putString("InputHigh",
                highEdit.getText().toString());
    }
}
