/*
 * Shows a titled single-choice list that closes as soon as an entry is tapped, reporting the tap
 * to the hosting activity. newInstance puts the title, the entries, the preselected position and a
 * caller identifier into the arguments. onCreateDialog reads them back into fields, and
 * MultipleChoiceClickListener reads those fields when it reports the tap through
 * MultipleChoiceListener.
 */
package com.garnovex.customwidget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.ArrayList;

public class MultipleChoiceDialog extends DialogFragment {
    public static MultipleChoiceDialog newInstance(String title, ArrayList<String> data, int defValue,int identifier) {
        MultipleChoiceDialog frag = new MultipleChoiceDialog();
        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        args.putSerializable("MultipleTemplateListData", data);
        args.putInt("SelectTemplateDefault", defValue);
        args.putInt("MultipleTemplateIdentifier", identifier);
        frag.setArguments(args);
        return frag;
    }

    ArrayList<String> items;
    MultipleChoiceListener mListener;
    /**
     * Caller tag returned with each choice; -1 until onCreateDialog reads it.
     */
    int identifier = -1;

    @Override
    public void onAttach(Activity act) {
        // If the activity does not implement MultipleChoiceListener, the fragment dismisses itself
        // and mListener stays null, so taps report nothing.
        super.onAttach(act);
        try {
            mListener = (MultipleChoiceListener) act;
        } catch (ClassCastException e) {
            // The hosting activity does not implement the listener interface.
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        super.onCreateDialog(bundle);
        String title = getArguments().getString("SelectTemplateTitle");
        // The entries list must not be null, since it is converted to an array for the builder; a
        // defValue of 1 marks the second entry as checked.
        items = (ArrayList<String>) getArguments().getSerializable("MultipleTemplateListData");
        int selectItem = getArguments().getInt("SelectTemplateDefault");
        identifier = getArguments().getInt("MultipleTemplateIdentifier");


        return (CustomAlertDialog) new CustomAlertDialogBuilder(getActivity())
                .setTitleText(title)
                .setSingleChoiceArray( items.toArray(new CharSequence[items.size()]),
                        selectItem,new MultipleChoiceClickListener(this))
                .create();
    }

}
