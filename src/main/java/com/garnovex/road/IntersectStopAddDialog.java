/*
 * Collects a before and after mileage in a dialog and hands them to the host activity as a
 * BrokenChain. newInstance packs the title, an identifier and preset mileages into the arguments.
 * onCreateDialog reads them, inflates the form, fills it from the presets when the identifier is
 * 2, restores any text saved before recreation, and wires the confirm button. Confirm is enabled
 * only while the before-mileage field is non-empty, checked once when the dialog is created and
 * again on each edit. On confirm both fields are parsed, with unreadable text becoming 0, and sent
 * to the listener together with the identifier.
 */
package com.garnovex.road;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.DialogCreatedListener;
import com.garnovex.egstar.R;

public class IntersectStopAddDialog extends DialogFragment {
	
	/**
	 * Set in onAttach from the host activity; if it stays null, pressing confirm builds the result
	 * but delivers it nowhere.
	 */
	private IntersectStopListener listener;
	private EditText beforeMileageEdit;
	private EditText afterMileageEdit;
	/**
	 * Stays -1 until onCreateDialog reads it from the arguments; a value of 2 makes initViews fill
	 * the fields from the preset mileages.
	 */
	private int identifier = -1;
	/**
	 * Only assigned once the dialog reports it was created, so edits made before that (prefill,
	 * restored text) find it null and the watcher returns early.
	 */
	protected Button confirmButton;

	public interface IntersectStopListener{
		void onConfirm(int id, BrokenChain brokenChain);
	}
	
	/**
	 * Only the before-mileage field is watched; the after field may be left empty and then parses
	 * to 0.
	 */
	protected TextWatcher inputWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) 
        {
			if(beforeMileageEdit.getText().toString().length() > 0 ){
				if(confirmButton==null)
					return;
				confirmButton.setEnabled(true);					
			}else{
                if(confirmButton==null)
                  return;
            	confirmButton.setEnabled(false);
			}
        }
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
        public void onTextChanged(CharSequence s, int start, int before,int count) {}
    };
	
	/**
	 * Empty or non-numeric text falls back to 0.0: "" and "12a" both give 0.0, while "1.5" gives
	 * 1.5.
	 */
	private double parseValue(String text) {
		Double value = 0.0;
		try {
			value = Double.valueOf(text);
		} catch (Exception e) {
			value = 0.0;
		}		
		return value;
	}

	/**
	 * These argument keys must match the ones read in onCreateDialog and initViews.
	 */
	public static IntersectStopAddDialog newInstance(String title,int id,double beforeMileage,
			double afterMileage){
		IntersectStopAddDialog f = new IntersectStopAddDialog();
		
		Bundle bundle = new Bundle();
		bundle.putString("SelectTemplateTitle", title);
		bundle.putInt("MultipleTemplateIdentifier", id);
		bundle.putDouble("TemplateBeforMileage", beforeMileage);
		bundle.putDouble("TemplateAfterMileage", afterMileage);

  		f.setArguments(bundle);
        return f;
    }
	
	private void initViews(View view){
		if(view == null)
			return;
		beforeMileageEdit = (EditText)view.findViewById(R.id.textViewControlCollectValue_1);
		afterMileageEdit = (EditText)view.findViewById(R.id.textViewControlCollectValue_2);
        
        // identifier must already be set here, so initViews has to run after onCreateDialog has
        // read the arguments.
        if(identifier == 2){
        	// The double is shown in Java's default text form, e.g. 1200.0 appears as "1200.0".
        	String beforeMileage = String.valueOf(getArguments().getDouble("TemplateBeforMileage"));
        	if (beforeMileage != null) {
				beforeMileageEdit.setText(beforeMileage);
			}
        	
        	String afterMileage = String.valueOf(getArguments().getDouble("TemplateAfterMileage"));
        	if (afterMileage != null) {
				afterMileageEdit.setText(afterMileage);
			}
        	beforeMileageEdit.setSelection(beforeMileageEdit.getText().length());
        }
        // Registered after the prefill; later setText calls, such as the restored state, still
        // fire it.
        beforeMileageEdit.addTextChangedListener(inputWatcher);
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement IntersectStopListener raises ClassCastException, and the
        // dialog is dismissed instead.
        try{
        	listener = (IntersectStopListener)activity;
        }catch(ClassCastException e){
        	this.dismiss();
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	String selectTitle = getArguments().getString("SelectTemplateTitle");
    	// Read before initViews runs, because initViews decides on prefill from it.
    	identifier = getArguments().getInt("MultipleTemplateIdentifier");
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity())
        .setTitleText(selectTitle)
        .setPositiveButtonRes(R.string.global_sure, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Built from the field text at the moment of the click, not from the preset
				// arguments.
				BrokenChain brokenChain = new BrokenChain();
        		String beforeMileage = beforeMileageEdit.getText().toString();
        		String afterMileage = afterMileageEdit.getText().toString();
        		
        		brokenChain.setBeforeMileage(parseValue(beforeMileage));
            	brokenChain.setAfterMileage(parseValue(afterMileage));
            	
        		if (listener != null) {
					listener.onConfirm(identifier, brokenChain);
				}
			}
		})
		.setNegativeButtonRes(R.string.global_cancel, null);
		
		View view = getActivity().getLayoutInflater().inflate(R.layout.layout_user_manage_template_road_design_intersect_stop_edit_add, null);
		
		initViews(view);
	    // Text saved before recreation overrides the prefill from the arguments; the keys match
	    // those written in onSaveInstanceState.
	    if (savedInstanceState != null){
	    	String beforeMileage = savedInstanceState.getString("InputBeforMileage");
	    	if (beforeMileage != null) {
				beforeMileageEdit.setText(beforeMileage);
			}
	    	String afterMileage = savedInstanceState.getString("InputAfterMileage");
	    	if (afterMileage != null) {
	    		afterMileageEdit.setText(afterMileage);
	    	}
	    }
		builder.setViewNoSpacing(view);
		CustomAlertDialog dialog = (CustomAlertDialog)builder.create();
		// The positive button exists only once the dialog is created, so its starting state is set
		// here from the current text; e.g. a prefilled or restored before mileage starts it
		// enabled.
		dialog.setListener(new DialogCreatedListener() {
           
		    @Override
		    public void onCreated(Dialog dialog) {
		    	CustomAlertDialog dlg = (CustomAlertDialog)dialog;
		    	confirmButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
		    	if(beforeMileageEdit.getText().toString().length() > 0){
		    		confirmButton.setEnabled(true);				
		    	}else{
		    		confirmButton.setEnabled(false);
		    	}
		    }
		});
        return dialog;

    }

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Raw text is stored rather than parsed values, so a half-typed entry survives recreation
		// unchanged.
		savedInstanceState.putString("InputBeforMileage", beforeMileageEdit.getText().toString());
		savedInstanceState.putString("InputAfterMileage", afterMileageEdit.getText().toString());
	}
}
