/*
 * Shows a one-field text dialog and hands the confirmed text to the host activity. newInstance
 * stores the title, template id and default text in the arguments. onCreateDialog reads them,
 * builds a CustomAlertDialog around the inflated field, restores text saved under InputName and
 * registers PositiveButtonEnabler. That enabler and SingleFieldWatcher share positiveButton and
 * editText through the protected fields, keeping the positive button enabled only while the field
 * is non-empty; SingleEditConfirmListener reports the text and templateId.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class SingleEditDialogFragment extends DialogFragment {

    protected SingleEditListener listener;
    protected Button positiveButton;
    protected EditText editText;
    /**
     * Stays -1 until onCreateDialog reads it from the arguments.
     */
    protected int templateId = -1;
    protected int selectedPosition = -1;
    /**
     * Holds this fragment from construction, but positiveButton is null until the dialog is
     * created, so edits before then leave the button alone.
     */
    protected TextWatcher textWatcher = new SingleFieldWatcher(this);

    /**
     * The bundle keys must match those read in onCreateDialog and initEditText.
     */
    public static SingleEditDialogFragment newInstance(String pSelectTitle, int pTemplateID, String pEditItemName) {
        SingleEditDialogFragment selectDialog = new SingleEditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", pSelectTitle);
        bundle.putInt("MultipleTemplateIdentifier", pTemplateID);
        bundle.putString("EditItemName",pEditItemName);
        selectDialog.setArguments(bundle);

        return selectDialog;
    }

    private void initEditText(View contentView) {
        if (contentView != null) {
            editText = (EditText) contentView.findViewById(R.id.editTextSelectTemplate);

            String defaultText = getArguments().getString("EditItemName");
            if(editText.getText().toString() == ""){
                editText.setText("");
            } else {
                editText.setText(defaultText);
            }

            editText.setSelection(editText.getText().length());
            // Attached after setText, so filling in the default does not fire it.
            editText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host must implement SingleEditListener. Otherwise the dialog is dismissed and
            // listener stays null, which SingleEditConfirmListener checks.
            listener = (SingleEditListener) activity;
        } catch (ClassCastException e) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String selectTitle = getArguments().getString("SelectTemplateTitle");
        templateId = getArguments().getInt("MultipleTemplateIdentifier");

        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity())
                .setTitleText(selectTitle)
                .setPositiveButtonRes(R.string.global_sure, new SingleEditConfirmListener(this))
                .setNegativeButtonRes(R.string.global_cancel, null);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View inputFieldView = inflater.inflate(R.layout.custom_select_dialog_edit, null);

        initEditText(inputFieldView);

        // Runs after initEditText, so saved text replaces the default.
        if (savedInstanceState != null) {
            String savedName = savedInstanceState.getString("InputName");
            if (savedName != null){
                editText.setText(savedName);
            }
        }
        builder.setViewNoSpacing(inputFieldView);
        CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
        // The enabler fetches the positive button once the dialog is created and sets its first
        // state.
        dialog.setListener(new PositiveButtonEnabler(this));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("InputName", editText.getText().toString());
    }
}
