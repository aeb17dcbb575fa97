/*
 * Two-field form of the coordinate dialog: it collects north and east and reports them through
 * CoordinatePointXyCallback. The arguments carry the title, identifier and starting values.
 * onCreateDialog inflates and pre-fills the form, swaps in a GPS title for identifiers 201 to 299,
 * and restores any saved text. Companion listeners share the fragment's fields: the created
 * listener sets okButton, the text watcher keeps it enabled only while both fields hold text, the
 * OK listener parses and reports, and the GPS listener dismisses the dialog and requests a fix.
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

public class CoordinatePointXyAddDialogFragment extends DialogFragment {
    /**
     * Read from the arguments in onCreateDialog and echoed back through the callbacks; only the
     * 201–299 range changes the layout here.
     */
    protected int templateIdentifier = -1;
    protected int selectedIndex = -1;
    protected EditText northEdit;
    protected EditText eastEdit;
    /**
     * Null until CoordinatePointXyDialogShowListener runs.
     */
    protected Button okButton;

    protected CoordinatePointXyCallback callback;

    protected TextWatcher textWatcher = new CoordinatePointXyTextWatcher(this);

    /**
     * Unlike the three-field dialog, bindViews applies the starting values whatever the
     * identifier.
     */
    public static CoordinatePointXyAddDialogFragment newInstance(String title, int identifier, double editNorth, double editEast) {
        CoordinatePointXyAddDialogFragment fragment = new CoordinatePointXyAddDialogFragment();
        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        args.putInt("MultipleTemplateIdentifier", identifier);
        args.putDouble("EditItemNorth", editNorth);
        args.putDouble("EditItemEast", editEast);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View rootView) {
        if (rootView != null) {
            northEdit = (EditText) rootView
                    .findViewById(R.id.textViewControlCollectValue_1);
            eastEdit = (EditText) rootView
                    .findViewById(R.id.textViewControlCollectValue_2);

            double editNorth = getArguments().getDouble("EditItemNorth");
            double editEast = getArguments().getDouble("EditItemEast");

            // A starting value of magnitude at most 1e-10 leaves its field empty rather than
            // showing 0, so with both near zero OK starts disabled; 3.25 shows as 3.25.
            northEdit.setText(Math.abs(editNorth) <= 1e-10 ? "" : String.valueOf(editNorth));
            eastEdit.setText(Math.abs(editEast) <= 1e-10 ? "" : String.valueOf(editEast));
            northEdit.setSelection(northEdit.getText().length());

            // Added after the pre-fill so the watcher doesn't run for those setText calls.
            northEdit.addTextChangedListener(textWatcher);
            eastEdit.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host doesn't implement the callback, the fragment dismisses itself and callback
        // stays null.
        try {
            callback = (CoordinatePointXyCallback) activity;
        } catch (ClassCastException ignored) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("SelectTemplateTitle");
        templateIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity())
                .setTitleText(title)
                .setPositiveButtonRes(R.string.global_sure,
                        new CoordinatePointXyOkClickListener(this))
                .setNegativeButtonRes(R.string.global_cancel, null);

        View layout = getActivity().getLayoutInflater().inflate(R.layout.layout_tool_calculate_coordinate_pointxy_add, null);
        bindViews(layout);

        // Both bounds are exclusive: 250 gets the GPS title, while 200 and 300 keep the plain one.
        if (templateIdentifier > 200 &&
                templateIdentifier < 300) {
            View root = getActivity().getLayoutInflater().inflate(R.layout.custom_alert_title_with_gps, null);
            if (root != null) {
                TextView title_text = (TextView) root.findViewById(R.id.alertTitle);
                title_text.setText(title);
                root.findViewById(R.id.gps).setOnClickListener(new CoordinatePointXyGpsClickListener(this));
            }

            builder.setCustomView(root);
        }

        // Restored text replaces the pre-fill from the arguments; a null string leaves that field
        // as it was.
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
        }
        builder.setViewNoSpacing(layout);
        CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
        // This listener sets okButton and its first enabled state once the dialog exists.
        dialog.setListener(new CoordinatePointXyDialogShowListener(this));

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Raw text is saved, so unparsable input is restored exactly as typed.
        outState.putString("InputNorth",
                northEdit.getText().toString());
        outState.putString("InputEast",
                eastEdit.getText().toString());
    }
}
