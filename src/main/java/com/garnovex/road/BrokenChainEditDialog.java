/*
 * Shows a dialog for entering the before and after mileage of a broken chain and hands the parsed
 * values to the host activity. newInstance stores the title, type and mileages in the arguments,
 * and onCreateDialog reads them back. The helper listeners share this fragment's fields: the show
 * listener and text watcher toggle OK, and the OK listener builds the result.
 */
package com.garnovex.road;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;

public class BrokenChainEditDialog extends DialogFragment {

	/**
	 * Set in onAttach; stays null if the activity is not a BrokenChainListener, and the OK
	 * listener then skips the callback.
	 */
	BrokenChainListener listener;
	/**
	 * Stays -1 until onCreateDialog reads the argument; only type 2 prefills the fields.
	 */
	int dialogType = -1;
       
	public BrokenChainEditDialog() {
	}

	public static BrokenChainEditDialog newInstance(String title, int dialogType, double beforMileage, double afterMileage)
	{
		BrokenChainEditDialog frag = new BrokenChainEditDialog();
	    Bundle args = new Bundle();
	    args.putString("SelectTemplateTitle", title);
	    args.putInt("MultipleTemplateIdentifier", dialogType);
	    args.putDouble("TemplateBeforMileage", beforMileage);
	    args.putDouble("TemplateAfterMileage", afterMileage);	    
	    frag.setArguments(args);
	    return frag;
	}

	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    
	    try {
	         listener = (BrokenChainListener) activity;
	    } catch (final ClassCastException e) {
	         dismiss();
	    }
	}


	/**
	 * Any text Double.valueOf rejects, such as "" or "-", yields 0 instead of an error.
	 */
	double parseNumber(String value) {
		Double re = (double) 0;
		try {
			re = Double.valueOf(value);
		} catch(Exception e) {}
		return re;
	}


    protected Button okButton;

	/**
	 * Created with this fragment as owner and reads beforeEdit and okButton on every change.
	 */
	protected TextWatcher textWatcher= new BrokenChainTextWatcher(this);
	
    EditText beforeEdit;
    EditText afterEdit;
    

    private void bindViews(View view) {
    	if (view != null) {
    		beforeEdit = (EditText)view.findViewById(R.id.textViewControlCollectValue_1);
    		afterEdit = (EditText)view.findViewById(R.id.textViewControlCollectValue_2);    		

            // Type 2 shows the stored mileages as text, e.g. 1200.0 becomes "1200.0", with the
            // cursor at the end of the before field.
            if ( dialogType == 2)
            {
            	String beforMileage = String.valueOf(getArguments().getDouble("TemplateBeforMileage"));
            	if(beforMileage != null)
            	{
            		beforeEdit.setText(beforMileage);
            	}
            	String afterMileage = String.valueOf(getArguments().getDouble("TemplateAfterMileage"));
            	if(afterMileage != null)
            	{
            		afterEdit.setText(afterMileage);
            	}            	
            
            	beforeEdit.setSelection(beforeEdit.getText().length());
            }
            
            // Only the before field is watched, so the after field never affects OK.
            beforeEdit.addTextChangedListener(textWatcher);
    	}
	}

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	String title = getArguments().getString("SelectTemplateTitle");
        dialogType = getArguments().getInt("MultipleTemplateIdentifier");

    	CustomAlertDialogBuilder dlg = new CustomAlertDialogBuilder(getActivity())
    			.setTitleText(title)
    			.setPositiveButtonRes(R.string.global_sure, new BrokenChainOkListener(this))
    			.setNegativeButtonRes(R.string.global_cancel, null);

    	LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_user_manage_template_road_design_intersect_stop_edit_add, null);
        bindViews(view);
    	
        // Runs after bindViews, so restored text overrides the type-2 prefill; okButton is still
        // null here, so the watcher must null-check it.
        if (savedInstanceState != null) {
        	String valueName = savedInstanceState.getString("InputBeforMileage");
        	if (valueName != null)
        		beforeEdit.setText(valueName);

        	valueName = savedInstanceState.getString("InputAfterMileage");
        	if (valueName != null)
        		afterEdit.setText(valueName);
        }


		dlg.setViewNoSpacing(view);

    	
    	CustomAlertDialog	alertDialog = (CustomAlertDialog)dlg.create();
    	// The positive button exists only once the dialog is created, so it is fetched there.
    	alertDialog.setListener(new BrokenChainShowListener(this));
    	return alertDialog;
    }

    
    @Override
    public void onSaveInstanceState(Bundle  savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("InputBeforMileage", this.beforeEdit.getText().toString());
		savedInstanceState.putString("InputAfterMileage", this.afterEdit.getText().toString());
    }

}
