/*
 * Shows a dialog for entering a start mileage and a mileage gap, plus, for template 1, a setting
 * type, a curve type and a subsection flag, and hands the confirmed values to the host activity.
 * newInstance packs the title, template id and initial values into the fragment arguments.
 * onCreateDialog reads them, inflates the layout and calls bindViews, which wires the view
 * listeners and fills in the fields. The radio and check callbacks keep settingType, circularType
 * and subsectionChecked current, while a shared text watcher enables OK only when both text fields
 * are non-empty. On OK the text is parsed to doubles and passed, with those fields, to the
 * ElementSettingListener captured in onAttach.
 */
package com.garnovex.road;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.R;

/**
 * The fragment implements both check-change interfaces itself, so one instance listens to the
 * check box and both radio groups and tells them apart by view id.
 */
public class ElementSettingDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    private EditText startMileageEdit;
    private EditText mileageGapEdit;
    protected Button okButton;
    private ElementSettingListener listener;
    /**
     * Stays -1 until onCreateDialog copies it from the arguments; bindViews branches on it, so
     * that copy has to happen first.
     */
    private int templateId = -1;
    private boolean subsectionChecked = false;
    /**
     * 0 when radioNumber is checked and 1 when radioDistance is; any other checked id leaves the
     * value unchanged.
     */
    private int settingType = 0;
    /**
     * 0 for radioCircularCurve and 1 for radioParabola, changed only by the radio group callback.
     */
    private int circularType = 0;

    /**
     * Shared by both text fields and re-checks both on every edit, so clearing either one disables
     * OK.
     */
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if(startMileageEdit.getText().toString().length() <= 0 || mileageGapEdit.getText().toString().length() <= 0) {
                // okButton is null until the dialog's created callback assigns it, which covers
                // the text set by bindViews or by saved-state restore; those early edits are
                // ignored here and the callback sets the initial state instead.
                if(okButton == null) {
                    return;
                }

                okButton.setEnabled(false);
            } else {
                if(okButton == null) {
                    return;
                }

                okButton.setEnabled(true);
            }
        }
    };

    /**
     * Turns field text into a double and yields 0.0 for empty, null or malformed input; for
     * example "12.5" gives 12.5, but "12,5" throws and falls back to 0.0.
     */
    private double parseDouble(String value)
    {
        Double result = 0.0;
        try
        {
            result = Double.valueOf(value);
        }
        catch (Exception e)
        {
            result = 0.0;
        }
        return result;
    }

    /**
     * Every input is kept in the argument bundle so it survives fragment recreation; makeType 0
     * preselects radioNumber and 1 preselects radioDistance, and these values are read back only
     * when templateId is 1.
     */
    public static ElementSettingDialog newInstance(String title, int templateId, int makeType, double startMileage, double mileageInterval, boolean dispart) {

        ElementSettingDialog dialog = new ElementSettingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", title );
        bundle.putInt("MultipleTemplateIdentifier", templateId);
        bundle.putInt("MakeType", makeType);
        bundle.putDouble("StartMileage", startMileage);
        bundle.putDouble("MileageInterval", mileageInterval);
        bundle.putBoolean("Dispart", dispart);

        dialog.setArguments(bundle);
        return dialog;
    }


    private void bindViews(View rootView) {
        if(rootView == null)
        {
            return;
        }

        RadioGroup settingTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroupSettingType);
        RadioGroup circularTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroupCircularType);
        CheckBox checkBoxSubsection = (CheckBox) rootView.findViewById(R.id.checkBoxSubsection);

        // Listeners are attached before the prefill below, so checking a radio button or the box
        // from the arguments also runs the callbacks; for example MakeType 1 checks radioDistance,
        // and the callback sets settingType to 1.
        if(settingTypeRadioGroup !=null){
            settingTypeRadioGroup.setOnCheckedChangeListener(this);
        }

        if(circularTypeRadioGroup !=null){
            circularTypeRadioGroup.setOnCheckedChangeListener(this);
        }

        if(checkBoxSubsection !=null){
            checkBoxSubsection.setOnCheckedChangeListener(this);
        }

        startMileageEdit = (EditText) rootView.findViewById(R.id.textViewControlCollectValue_1);
        mileageGapEdit = (EditText) rootView.findViewById(R.id.textViewControlCollectValue_2);


        if(templateId == 1)
        {
            if(getArguments().getInt("MakeType") == 0) {
                ((RadioButton) rootView.findViewById(R.id.radioNumber)).setChecked(true);
            } else if(getArguments().getInt("MakeType") == 1) {

                ((RadioButton) rootView.findViewById(R.id.radioDistance)).setChecked(true);
            }

            startMileageEdit .setText(CoordinateFormat.format(getArguments().getDouble("StartMileage")));
            mileageGapEdit .setText(CoordinateFormat.format(getArguments().getDouble("MileageInterval")));
            checkBoxSubsection.setChecked(getArguments().getBoolean("Dispart"));
            //复位光标位置
            startMileageEdit.setSelection(startMileageEdit.getText().length());
        } else {
            // For any template other than 1 the layoutType section is hidden and both text fields
            // start empty unless saved state refills them, so OK starts disabled.
            rootView.findViewById(R.id.layoutType).setVisibility(View.GONE);
        }

        // Watchers are added last, after the prefill, so filling the fields from the arguments
        // never runs them.
        startMileageEdit.addTextChangedListener(textWatcher);
        mileageGapEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the host does not implement the listener the cast throws and the dialog is
            // dismissed; listener then stays null, so OK later reports nothing.
            listener = (ElementSettingListener) activity;
        } catch (ClassCastException e) {
            dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = buttonView.getId();
        if(i == R.id.checkBoxSubsection) {
            subsectionChecked = isChecked;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int i = group.getId();
        if(i == R.id.radioGroupSettingType) {
            if(checkedId == R.id.radioNumber) {
                settingType = 0;
            } else if(checkedId == R.id.radioDistance){
                settingType = 1;
            }
        } else if(i == R.id.radioGroupCircularType) {
            if(checkedId == R.id.radioCircularCurve) {
                circularType = 0;
            } else if(checkedId == R.id.radioParabola){
                circularType = 1;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String dialogTitle = getArguments().getString("SelectTemplateTitle");
        // Must be read before bindViews, which decides on it whether to prefill or hide the type
        // section.
        templateId = getArguments().getInt("MultipleTemplateIdentifier");

        com.garnovex.customwidget.CustomAlertDialogBuilder builder = new com.garnovex.customwidget.CustomAlertDialogBuilder(getActivity())
                .setTitleText(dialogTitle)
                .setPositiveButtonRes(R.string.global_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text is parsed only on confirm, so an unparsable field arrives at the
                        // listener as 0.0.
                        double resStartMileage=parseDouble(startMileageEdit.getText().toString());
                        double resMileageGap=parseDouble(mileageGapEdit.getText().toString());
                        if (listener != null) {
                            listener.onSettingConfirmed(templateId, resStartMileage, resMileageGap, settingType, circularType, subsectionChecked);
                        }
                    }
                })
                .setNegativeButtonRes(R.string.global_cancel, null);


        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.layout_user_manage_template_road_design_element_setting, null);
        bindViews(rootView);

        // Restoring after bindViews lets the user's saved text replace the prefilled argument
        // values when the fragment is recreated.
        if(savedInstanceState != null)
        {
            String inputStartMileage = savedInstanceState.getString("InputStartMileage");
            if(inputStartMileage != null)
            {
                startMileageEdit.setText(inputStartMileage);
            }

            String inputMileageGap = savedInstanceState.getString("InputMileageGap");
            if(inputMileageGap != null)
            {
                mileageGapEdit.setText(inputMileageGap);
            }
        }

        builder.setView(rootView);
        CustomAlertDialog dlg = (CustomAlertDialog) builder.create();

        dlg.setListener(new com.garnovex.customwidget.DialogCreatedListener() {

            @Override
            public void onCreated(Dialog dialog) {
                // The enable state is computed here once, because the watcher could not act while
                // okButton was null; later edits go through the watcher.
                okButton = ((CustomAlertDialog) dialog).getController().getButton(DialogInterface.BUTTON_POSITIVE);
                if(startMileageEdit.getText().toString().length() <= 0 || mileageGapEdit.getText().toString().length() <= 0) {
                    okButton.setEnabled(false);
                } else {
                    okButton.setEnabled(true);
                }
            }
        });


        return dlg;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The raw text is saved rather than parsed numbers, so partial input such as "12." comes
        // back exactly as typed.
        savedInstanceState.putString("InputStartMileage", startMileageEdit.getText().toString());
        savedInstanceState.putString("InputMileageGap", mileageGapEdit.getText().toString());
    }


    /**
     * Callback implemented by the host activity to receive the confirmed settings.
     */
    public interface ElementSettingListener {
        /**
         * Receives the template id from the arguments, the two parsed doubles (0.0 when
         * unparsable), and settingType, circularType and subsectionChecked as last set by the view
         * callbacks.
         */
        void onSettingConfirmed(int templateId, double startMileage, double mileageGap, int settingType, int circularType, boolean subsectionChecked);
    }

}
