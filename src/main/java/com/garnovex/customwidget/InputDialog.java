/*
 * Asks the user for one line of text in a dialog with Cancel and OK buttons. newInstance stores
 * the title, identifier, input type and hint as arguments, and onCreateDialog builds the dialog
 * around an edit field. When the dialog reports its creation, InputDialogShowListener stores its
 * OK button, which InputTextWatcher enables when the text becomes non-empty and disables when it
 * is emptied. OK closes the dialog and passes the typed text with the identifier to the hosting
 * activity's OnItemSelectedListener.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class InputDialog extends DialogFragment {
    public static InputDialog newInstance(String title,int identifier,int inputType,String inputTip) {
        InputDialog frag = new InputDialog();
        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        args.putInt("MultipleTemplateIdentifier", identifier);
        args.putInt("SelectTemplateInputType", inputType);
        args.putString("SelectTemplateInputTip", inputTip);
        frag.setArguments(args);
        return frag;
    }

    private OnItemSelectedListener listener;
    /**
     * Caller tag returned with the text; -1 until onCreateDialog reads it.
     */
    private int identifier = -1;

    TextView editText;
    Button positiveButton;

    /**
     * Called by InputDialogOkListener after dismiss; it sends nothing if the layout had no edit
     * field or no listener is attached.
     */
    final void submit() {
        if(editText != null) {

            String inputText = editText.getText().toString();
            if(listener != null)
            {
                listener.onItemSelected(identifier, inputText);
            }
        }
    }

    private void bindEditText(View v,int inputType)
    {
        if (v != null) {

            editText = (TextView) v.findViewById(R.id.editTextSelectTemplate);
            if(editText != null) {
                // A null hint leaves the field's layout hint in place.
                String inputTip = getArguments().getString("SelectTemplateInputTip");
                if(inputTip != null)
                {
                    editText.setHint(inputTip);
                }

                // -1 leaves the layout's own input type; any other value, such as
                // InputType.TYPE_CLASS_NUMBER, replaces it.
                if(inputType != -1) {
                    editText.setInputType(inputType);
                }
                editText.addTextChangedListener(
                        new InputTextWatcher(this));
            }
        }
    }

    @Override
    public void onAttach(Activity act) {
        // If the activity does not implement OnItemSelectedListener, the fragment dismisses itself
        // and listener stays null, so submit sends nothing.
        super.onAttach(act);
        try {
            listener = (OnItemSelectedListener) act;
        } catch (ClassCastException e) {
            // The hosting activity does not implement the listener interface.
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        String title = getArguments().getString("SelectTemplateTitle");
        identifier = getArguments().getInt("MultipleTemplateIdentifier");
        // Bundle.getInt returns 0 for an absent key, so a missing type would reach bindEditText as
        // 0 rather than -1.
        int inputType = getArguments().getInt("SelectTemplateInputType");

        CustomAlertDialogBuilder alertDialogBuilder = new CustomAlertDialogBuilder(getActivity())
                .setTitleText(title)
                .setNegativeText(getString(R.string.global_cancel), null)
                .setPositiveText(getString(R.string.global_sure), new InputDialogOkListener(this));


        View viewEdit = getActivity().getLayoutInflater().inflate(R.layout.custom_select_dialog_edit,null);
        bindEditText(viewEdit,inputType);

        alertDialogBuilder.setViewNoSpacing(viewEdit);

        // Cast to CustomAlertDialog so the dialog can take the listener that records the OK button
        // for the text watcher.
        final Dialog m_dlg = alertDialogBuilder.create();
        ((CustomAlertDialog)m_dlg).setListener(new InputDialogShowListener(this));
        return m_dlg;
    }

}
