/*
 * Dialog for choosing a height mode with a radio button and typing a height value. newInstance
 * stores the title, id, preset radio and preset text in the arguments. onCreateDialog reads them,
 * inflates the content view, fills it through bindViews and wires the positive button to
 * HighValueConfirmListener, which reads groupRadio and valueInput. The host activity must
 * implement HighValueCallback; onAttach stores it as callback, and uniqueId is returned with each
 * result unchanged.
 */
package com.garnovex.basic.setting;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomAlertDialogBuilder;

public class HighValueDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener{
    /**
     * Package-private so HighValueConfirmListener can read the widgets, the callback and the id.
     */
    RadioGroup groupRadio;
    EditText valueInput;
    HighValueCallback callback;
    /**
     * Stays -1 until onCreateDialog copies the id from the arguments.
     */
    int uniqueId = -1;

    public static HighValueDialog newInstance(String title, int uniqueId, int selectedRadio, String selectedHeight){
        HighValueDialog instance = new HighValueDialog();
        Bundle args = new Bundle();
        // These argument keys must match the ones read in bindViews and onCreateDialog.
        args.putString("SelectTemplateTitle", title);
        args.putInt("UniqueentiIdfier", uniqueId);
        args.putInt("SelectGroup", selectedRadio);
        args.putString("HighValue", selectedHeight);
        instance.setArguments(args);
        return instance;
    }

    private void bindViews(View v){
        if(v == null){
            return;
        }
        int selectValue = getArguments().getInt("SelectGroup");
        String heightValue = getArguments().getString("HighValue");

        valueInput = (EditText) v.findViewById(R.id.editTextInput);

        groupRadio = (RadioGroup) v.findViewById(R.id.radioGroupHigh);
        groupRadio.setOnCheckedChangeListener(this);

        // Checks only the button whose index equals the preset; a preset out of range leaves all
        // buttons unchecked, and confirming then reports index 0.
        for (int i = 0; i < groupRadio.getChildCount(); ++i) {
            ((RadioButton) groupRadio.getChildAt(i)).setChecked(selectValue == i);
        }
        valueInput.setText(heightValue == null ? "" : heightValue);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (HighValueCallback) activity;
        } catch (ClassCastException ex) {
            dismiss();
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.radioGroupHigh) {

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        uniqueId = getArguments().getInt("UniqueentiIdfier");
        String title = getArguments().getString("SelectTemplateTitle");
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder
                .setTitleText(title)
                .setPositiveButtonRes(R.string.global_sure, new HighValueConfirmListener(this))
                .setNegativeButtonRes(R.string.global_cancel, null)
        ;
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.layout_setting_collect_condition2_antenna_high, null);
        bindViews(contentView);
        builder.setViewNoSpacing(contentView);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("TempHighValue", valueInput.getText().toString());
    }
}
