/*
 * Offers a choice from a list, with the alternative of typing a value. onCreateDialog builds a
 * dialog with a custom title bar holding a pen button, a single-choice list, an edit field, and
 * Cancel and OK buttons. When the dialog reports its creation, SelectEditShowListener hides the
 * edit area so only the list shows. Tapping an entry closes the dialog and reports it through
 * SelectEditListener.onItemSelected; tapping the pen swaps the list for the edit field, and OK
 * then sends any non-empty text through onTextConfirmed.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class SelectEditDialog extends DialogFragment {
    /**
     * Arguments use their own SelectTemplate keys; an inputType of -1 keeps the edit field's
     * layout input type.
     */
    public static SelectEditDialog newInstance(String title, ArrayList<String> data, int defValue,int identifier,int inputType) {
    	SelectEditDialog frag = new SelectEditDialog();
        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        args.putSerializable("SelectTemplateListData", data);
        args.putInt("SelectTemplateDefault", defValue);
        args.putInt("SelectTemplateIdentifier", identifier);
        args.putInt("SelectTemplateInputType", inputType);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Called by SelectEditPenListener with the dialog's edit view once the user switches to
     * typing; it rebinds editText to the field found there and attaches a SelectEditTextWatcher to
     * it.
     */
    final void bindEditText(View v)
    {
        if (v != null) {

            editText = (EditText) v.findViewById(R.id.editTextSelectTemplate);
            if(editText != null) {
                editText.addTextChangedListener(
                        new SelectEditTextWatcher(this));
            }
        }
    }

    ArrayList<String> items;
    SelectEditListener mListener;
    /**
     * Caller tag sent back with each result; the value 200 also selects a special hint in
     * onCreateDialog.
     */
    int identifier = -1;

    View penView;//视为画笔
    EditText editText;
    Button positiveButton;
    Button negativeButton;

    @Override
    public void onAttach(Activity act) {
        // If the activity does not implement SelectEditListener, the fragment dismisses itself and
        // mListener stays null, so no result is reported.
        super.onAttach(act);
        try {
            mListener = (SelectEditListener) act;
        } catch (ClassCastException e) {
            // The hosting activity does not implement the listener interface.
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        String title = getArguments().getString("SelectTemplateTitle");
        // The entries list must not be null, since it is converted to an array for the builder.
        items = (ArrayList<String>) getArguments().getSerializable("SelectTemplateListData");
        int selectItem = getArguments().getInt("SelectTemplateDefault");
        identifier = getArguments().getInt("SelectTemplateIdentifier");
        int inputType = getArguments().getInt("SelectTemplateInputType");

        CustomAlertDialogBuilder alertDialogBuilder = new CustomAlertDialogBuilder(getActivity())
                .setTitleText(title)
                .setSingleChoiceArray(items.toArray(new CharSequence[items.size()]),
                        selectItem,new SelectEditItemListener(this))
                .setNegativeText(getString(R.string.global_cancel), null)
                .setPositiveText(getString(R.string.global_sure), new SelectEditOkListener(this));


        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_alert_title_with_edit_new, null);
        if(view != null)
        {
            // The pen button in this title layout gets the listener that switches the dialog from
            // the list to typing, and the title is written into the layout's own title view.
            penView = view.findViewById(R.id.pen);
            if(penView != null) {
                penView.setOnClickListener(new SelectEditPenListener(this));
            }

            TextView titleText = (TextView) view.findViewById(R.id.alertTitle);
            if(titleText != null)
            {
                titleText.setText(title);
            }
        }
        alertDialogBuilder.setCustomView(view);

        View viewEdit = getActivity().getLayoutInflater().inflate(R.layout.custom_select_dialog_edit,null);
        if(viewEdit != null)
        {
            editText = (EditText) viewEdit.findViewById(R.id.editTextSelectTemplate);
            // The input type and the hint are both applied only when the type is not -1, so with
            // -1 even identifier 200 gets no hint.
            if((editText != null) && (inputType != -1)) {
                editText.setInputType(inputType);

                // 200 is the only identifier that sets a hint here.
                if(identifier == 200)
                {
                    editText.setHint(getResources().getString(R.string.SurfacePageInputExtensions));
                }
            }
        }

        alertDialogBuilder.setViewNoSpacing(viewEdit);

        // Cast to CustomAlertDialog to register the listener that captures both buttons and hides
        // the edit area.
        final Dialog m_dlg = alertDialogBuilder.create();
        ((CustomAlertDialog)m_dlg).setListener(new SelectEditShowListener(this));
        return m_dlg;
    }

}
