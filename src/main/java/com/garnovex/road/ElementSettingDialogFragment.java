/*
 * Shows a dialog for entering an element setting: start mileage, interval, make type, curve type
 * and a subsection flag. newInstance packs the starting values into arguments. onCreateDialog
 * reads them, inflates the layout and calls bindViews, which wires the listeners and prefills the
 * fields when the template id is 1. The radio and checkbox callbacks keep makeType, circularType
 * and subsectionChecked current, and a text watcher enables OK only while both fields hold text.
 * The OK listener parses the fields and passes everything to the host activity, which must
 * implement ElementSettingListener; typed text survives recreation through the saved instance
 * state.
 */
package com.garnovex.road;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;

public class ElementSettingDialogFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Set by the cast in onAttach; it stays null when the host does not implement the interface,
     * and then OK sends nothing.
     */
    ElementSettingListener listener;
    /**
     * Filled in by ElementSettingShowListener once the dialog is created; it is null before that,
     * so the text watcher checks for null.
     */
    protected Button okButton;

    EditText startEdit;
    EditText intervalEdit;
    /**
     * Read from the MultipleTemplateIdentifier argument in onCreateDialog before bindViews runs;
     * it is -1 until then.
     */
    int templateId = -1;
    boolean subsectionChecked = false;
    /**
     * 0 for the number option, 1 for the distance option.
     */
    int makeType = 0;
    /**
     * 0 for circular curve, 1 for parabola.
     */
    int circularType = 0;

    protected TextWatcher textWatcher = new ElementSettingTextWatcher(this);

    /**
     * Returns 0.0 for text that is not a number, such as an empty field or a lone "-", so OK never
     * throws on bad input; "12.5" gives 12.5.
     */
    double toDoubleSafe(String str) {
        Double value = 0.0;
        try {
            value = Double.valueOf(str);
        } catch (Exception ignored) {
        }

        return value;
    }
    /**
     * The values go into the argument Bundle so they survive when the system recreates the
     * fragment.
     */
    public static ElementSettingDialogFragment newInstance(String selectedTemplateTitle, int multipleTemplateIdentifier, int makeType, double startMileage, double mileageInterval, boolean dispart) {
        ElementSettingDialogFragment fragment = new ElementSettingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", selectedTemplateTitle);
        bundle.putInt("MultipleTemplateIdentifier", multipleTemplateIdentifier);
        bundle.putInt("MakeType", makeType);
        bundle.putDouble("StartMileage", startMileage);
        bundle.putDouble("MileageInterval", mileageInterval);
        bundle.putBoolean("Dispart", dispart);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing for a null view. Listeners are attached before the prefill, so checking the
     * radio button and checkbox here also sets makeType and subsectionChecked through the
     * callbacks.
     */
    private void bindViews(View view) {
        if (view != null) {

            RadioButton radioNumButton;
            RadioButton radioDistanceButton;

            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroupSettingType);
            RadioGroup circularTypeButtonGroup = (RadioGroup) view.findViewById(R.id.radioGroupCircularType);
            CheckBox dispartCheckBox = (CheckBox) view.findViewById(R.id.checkBoxSubsection);

            if (radioGroup != null) {
                radioGroup.setOnCheckedChangeListener(this);
            }

            if (circularTypeButtonGroup != null) {
                circularTypeButtonGroup.setOnCheckedChangeListener(this);
            }

            if (dispartCheckBox != null) {
                dispartCheckBox.setOnCheckedChangeListener(this);
            }

            startEdit = (EditText) view.findViewById(R.id.textViewControlCollectValue_1);
            intervalEdit = (EditText) view.findViewById(R.id.textViewControlCollectValue_2);
            // Only template 1 is prefilled from the arguments; a MakeType other than 0 or 1 leaves
            // the radio group as the layout has it.
            if (templateId == 1) {

                if(getArguments().getInt("MakeType") == 0) {
                    radioNumButton = (RadioButton) view.findViewById(R.id.radioNumber);
                    radioNumButton.setChecked(true);
                } else if(getArguments().getInt("MakeType") == 1) {
                    radioDistanceButton = (RadioButton) view.findViewById(R.id.radioDistance);
                    radioDistanceButton.setChecked(true);
                }

                startEdit.setText(CoordinateFormat.format(getArguments().getDouble("StartMileage")));
                intervalEdit.setText(CoordinateFormat.format(getArguments().getDouble("MileageInterval")));

                dispartCheckBox.setChecked(getArguments().getBoolean("Dispart"));

                // Moves the cursor to the end of the prefilled start text.
                startEdit.setSelection(startEdit.getText().length());
            }

            // The watcher is attached after the prefill, so the setText calls above do not trigger
            // it; ElementSettingShowListener sets the OK button's first state instead.
            startEdit.addTextChangedListener(textWatcher);
            intervalEdit.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host is not an ElementSettingListener, the cast fails and the dialog
            // dismisses itself.
            listener = (ElementSettingListener) activity;
        } catch (ClassCastException e) {
            dismiss();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the subsection checkbox is tracked; other compound buttons are ignored.
        if (buttonView.getId() == R.id.checkBoxSubsection) {
            if (isChecked) {
                subsectionChecked = true;
            } else {
                subsectionChecked = false;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.radioGroupSettingType) {
            if (checkedId == R.id.radioNumber) {
                makeType = 0;
            } else if (checkedId == R.id.radioDistance) {
                makeType = 1;
            }

        } else if (group.getId() == R.id.radioGroupCircularType) {
            if (checkedId == R.id.radioCircularCurve) {
                circularType = 0;
            } else if (checkedId == R.id.radioParabola) {
                circularType = 1;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("SelectTemplateTitle");

        // This must be read before bindViews, which prefills only when it is 1.
        templateId = getArguments().getInt("MultipleTemplateIdentifier");

        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());

        builder.setTitleText(title);
        builder.setPositiveButtonRes(R.string.global_sure, new ElementSettingOkListener(this));
        builder.setNegativeButtonRes(R.string.global_cancel, null);

        View v = getActivity().getLayoutInflater().inflate(R.layout.layout_user_manage_template_road_design_element_setting, null);
        bindViews(v);

        // Restored text wins over the argument prefill because it is set after bindViews; the
        // watcher fires, but okButton is still null, so the show listener decides the button state
        // later.
        if (savedInstanceState != null) {
            String inputStart = savedInstanceState.getString("InputStartMileage");
            if (inputStart != null) {
                startEdit.setText(inputStart);
            }

            String inputInterval = savedInstanceState.getString("InputMileageGap");
            if (inputInterval != null) {
                intervalEdit.setText(inputInterval);
            }
        }

        builder.setViewNoSpacing(v);
        CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
        // The listener runs after creation, when the positive button exists, and sets its starting
        // enabled state.
        dialog.setListener(new ElementSettingShowListener(this));

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read back in onCreateDialog; startEdit and intervalEdit are set
        // once onCreateDialog has run.
        outState.putString("InputStartMileage", startEdit.getText().toString());
        outState.putString("InputMileageGap", intervalEdit.getText().toString());
    }
}
