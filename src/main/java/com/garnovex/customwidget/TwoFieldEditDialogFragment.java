/*
 * Shows a dialog with two text fields and hands both texts to the host activity. newInstance puts
 * the title, template id and two default strings in the arguments. onAttach takes the host as
 * NameInputListener and dismisses when it is not one. onCreateDialog builds a CustomAlertDialog,
 * fills the fields, restores text saved under Input1 and Input2 and registers
 * TwoFieldPositiveButtonEnabler. Only editText1 governs the positive button, since the watcher is
 * attached to it alone and the enabler checks it alone, so the second field may stay empty;
 * TwoFieldConfirmListener reports both texts.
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

public class TwoFieldEditDialogFragment extends DialogFragment {

    protected NameInputListener listener;
    protected Button positiveButton;
    protected EditText editText1;
    protected EditText editText2;
    /**
     * Stays -1 until onCreateDialog reads it; TwoFieldConfirmListener passes it back.
     */
    protected int templateId = -1;
    protected int selectedPosition = -1;
    /**
     * initEditTexts attaches this to editText1 only.
     */
    protected TextWatcher textWatcher = new ProgressTimerListener(this);

    /**
     * Keys must match those read in initEditTexts and onCreateDialog.
     */
    public static TwoFieldEditDialogFragment newInstance(String pSelectTitle,int pTemplateID, String pEditItemData1,String pEditItemData2) {
        TwoFieldEditDialogFragment selectDialog = new TwoFieldEditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", pSelectTitle);
        bundle.putInt("MultipleTemplateIdentifier", pTemplateID);
        bundle.putString("EditItemData1", pEditItemData1);
        bundle.putString("EditItemData2", pEditItemData2);
        selectDialog.setArguments(bundle);
        return selectDialog;
    }

    private void initEditTexts(View contentView) {
        if (contentView != null) {
            editText1 = (EditText) contentView.findViewById(R.id.editTextInput_1);
            editText2 = (EditText) contentView.findViewById(R.id.editTextInput_2);
            if (getArguments().getString("EditItemData1") != ""){
                editText1.setText(getArguments().getString("EditItemData1"));
                // Only the first field gets its cursor moved past the default text.
                editText1.setSelection(getArguments().getString("EditItemData1").length());
            }
            if (getArguments().getString("EditItemData2") != ""){
                editText2.setText(getArguments().getString("EditItemData2"));
            }
            // Attached after the defaults are set, so filling them in does not fire it.
            editText1.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // On a failed cast, listener stays null, which TwoFieldConfirmListener checks before
            // reporting.
            listener = (NameInputListener) activity;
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
                .setPositiveButtonRes(R.string.global_sure, new TwoFieldConfirmListener(this))
                .setNegativeButtonRes(R.string.global_cancel, null);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View inputFieldView = inflater.inflate(R.layout.custom_select_dialog_edit_two, null);

        initEditTexts(inputFieldView);

        // Runs after initEditTexts, so each saved text replaces its default; a missing key leaves
        // the default in place.
        if (savedInstanceState != null) {
            String savedName = savedInstanceState.getString("Input1");
            if (savedName != null){
                editText1.setText(savedName);
            }

            savedName = savedInstanceState.getString("Input2");
            if (savedName != null){
                editText2.setText(savedName);
            }
        }
        builder.setViewNoSpacing(inputFieldView);
        CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
        dialog.setListener(new TwoFieldPositiveButtonEnabler(this));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match the ones onCreateDialog restores from.
        outState.putString("Input1", editText1.getText().toString());
        outState.putString("Input2", editText2.getText().toString());
    }
}
