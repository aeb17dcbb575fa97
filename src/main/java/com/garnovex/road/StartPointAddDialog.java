/*
 * Collects a start point's north, east and azimuth in a dialog and returns them to the host
 * activity as an Element. The arguments carry a title, an identifier and presets. onCreateDialog
 * reads them together with the app's angle unit before initViews, so both the azimuth field format
 * and the prefill for identifier 2 can use them. It then restores saved text and wires the confirm
 * button, which is enabled only while north and east are both non-empty. On confirm, north and
 * east fall back to 0 on bad text, azimuth goes through CoordinateFormat.parseAngle, and the
 * Element is passed on with the identifier.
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

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.DialogCreatedListener;
import com.garnovex.customwidget.CustomEditTextForNumeral;
import com.garnovex.egstar.R;

public class StartPointAddDialog extends DialogFragment {
	
	private StartPointListener listener;
	private EditText northEdit;
	private EditText eastEdit;
	/**
	 * A numeric field whose input format is set in initViews according to coordinateType.
	 */
	private CustomEditTextForNumeral azimuthEdit;
	private int identifier = -1;
	/**
	 * Angle unit from AppConfig; 0 gives an unformatted azimuth field, and any other value applies
	 * the signed degree, minute and second format.
	 */
	private int coordinateType = 0;
	protected Button confirmButton;

	public interface StartPointListener{
		void onConfirm(int id, Element element );
	}
	
	/**
	 * North and east are watched, and both must be non-empty to enable confirm; azimuth does not
	 * affect the button.
	 */
	protected TextWatcher inputWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) 
        {
			if(northEdit.getText().toString().length() > 0 && eastEdit.getText().toString().length() > 0){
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
	 * Empty or non-numeric text falls back to 0.0, e.g. "" gives 0.0 and "3.25" gives 3.25.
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
	public static StartPointAddDialog newInstance(String title,int id,double startNorth,
			double startEast,
			double previousAzimuth,
			double previousEndMileage){
		StartPointAddDialog f = new StartPointAddDialog();
		
		Bundle bundle = new Bundle();
		bundle.putString("SelectTemplateTitle", title);
		bundle.putInt("MultipleTemplateIdentifier", id);
		bundle.putDouble("TemplateNorth", startNorth);
		bundle.putDouble("TemplateEast", startEast);
		bundle.putDouble("TemplateAzimuth", previousAzimuth);
		bundle.putDouble("TemplateStartMileage", previousEndMileage);
  		f.setArguments(bundle);
        return f;
    }
	
	private void initViews(View view){
		if(view == null)
			return;
		northEdit = (EditText)view.findViewById(R.id.textViewControlCollectValue_1);
		eastEdit = (EditText)view.findViewById(R.id.textViewControlCollectValue_2);
		azimuthEdit = (CustomEditTextForNumeral)view.findViewById(R.id.textViewControlCollectValue_3);
		// coordinateType must already be read from AppConfig, otherwise the default 0 picks the
		// unformatted field.
		if (coordinateType == 0) {
			azimuthEdit.applyFormat("");
		}else {
			azimuthEdit.applyFormat("+000\u00b000\u203200.0000\u2033");
		}
        
        if(identifier == 2){
        	northEdit.setText(CoordinateFormat.format(getArguments().getDouble("TemplateNorth")));
        	eastEdit.setText(CoordinateFormat.format(getArguments().getDouble("TemplateEast")));
        	// The preset azimuth goes through the angle formatter so it suits the format applied
        	// above.
        	azimuthEdit.setText(CoordinateFormat.formatAngle(getArguments().getDouble("TemplateAzimuth"),8,true));
        	// Puts the cursor at the end of the prefilled north value.
        	northEdit.setSelection(northEdit.getText().length());
        }
        // Azimuth has no watcher, so an empty azimuth still allows confirm and is left to
        // parseAngle.
        northEdit.addTextChangedListener(inputWatcher);
        eastEdit.addTextChangedListener(inputWatcher);
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
        	// A host that does not implement StartPointListener raises ClassCastException, and the
        	// dialog is dismissed instead.
        	listener = (StartPointListener)activity;
        }catch(ClassCastException e){
        	this.dismiss();
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	String selectTitle = getArguments().getString("SelectTemplateTitle");
    	identifier = getArguments().getInt("MultipleTemplateIdentifier");
		
    	// Read before initViews, which chooses the azimuth format from it.
    	coordinateType = AppConfig.getInstance(null).getUnitAngle();
		
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity())
        .setTitleText(selectTitle)
        .setPositiveButtonRes(R.string.global_sure, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
        		// Built from the field text at click time, with only north, east and azimuth set
        		// here.
        		Element element = new Element();
        		
        		String north = northEdit.getText().toString();
        		String east = eastEdit.getText().toString();
        		String azimuth = azimuthEdit.getText().toString();
        		
        		double dNorth = parseValue(north);
        		double dEast = parseValue(east);
        		// Azimuth is parsed as angle text rather than a plain double, so formatted degree,
        		// minute and second input is converted.
        		double dAzimuth = CoordinateFormat.parseAngle(azimuth);
        		
        		element.setNorth(dNorth);
                element.setEast(dEast);
                element.setAzimuth(dAzimuth);
        		
        		if (listener != null) {
        			listener.onConfirm(identifier, element);
				}
			}
		})
		.setNegativeButtonRes(R.string.global_cancel, null);
		
		View view = getActivity().getLayoutInflater().inflate(R.layout.layout_user_manage_template_road_design_start_point_add, null);
		initViews(view);
	    // Text saved before recreation is restored after initViews, so it overrides the prefill
	    // from the arguments.
	    if (savedInstanceState != null){
	    	String strNorth = savedInstanceState.getString("InputNorth");
	    	if (strNorth != null) {
				northEdit.setText(strNorth);
			}
	    	String strEast = savedInstanceState.getString("InputEast");
	    	if (strEast != null) {
				eastEdit.setText(strEast);
			}
	    	String strAzimuth= savedInstanceState.getString("InputAzimuth");
	    	if (strAzimuth != null) {
	    		azimuthEdit.setText(strAzimuth);
	    	}
	    }
		builder.setViewNoSpacing(view);
		CustomAlertDialog dialog = (CustomAlertDialog)builder.create();
		// The positive button exists only once the dialog is created, so its starting state is set
		// here from the current north and east text.
		dialog.setListener(new DialogCreatedListener() {
           
		    @Override
		    public void onCreated(Dialog dialog) {
		    	CustomAlertDialog dlg = (CustomAlertDialog)dialog;
		    	confirmButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
		    	if(northEdit.getText().toString().length() > 0 && eastEdit.getText().toString().length() > 0){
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
		// Raw field text is stored so partial input survives recreation unchanged.
		savedInstanceState.putString("InputNorth", northEdit.getText().toString());
		savedInstanceState.putString("InputEast", eastEdit.getText().toString());
		savedInstanceState.putString("InputAzimuth", azimuthEdit.getText().toString());
		savedInstanceState.putString("InputStartMileage", azimuthEdit.getText().toString());
	}
	
}
