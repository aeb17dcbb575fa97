/*
 * Confirms saving one transect survey point. The caller's intent extras fill in the point name,
 * code, solution status, coordinates, mileages and offset. The user may edit the name, the code,
 * the antenna height and the height measurement type. Changing the measurement type writes it to
 * the current antenna config and recomputes the shown height from the height captured at open.
 * Sure, Cancel and the Enter key all end in finish, which returns RESULT_OK and adds the edited
 * name, the code and the unchanged transect mileage and offset only when the save was confirmed.
 */
package com.garnovex.transect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.AntennaConfigManager;
import com.garnovex.egstar.R;
import com.garnovex.solution.SolutionManager;

import java.util.Locale;

public class TransectSurveySavePointActivity extends FragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	EditText antennaHighEdit;
	/**
	 * Antenna height from SolutionManager when the screen opened, used by refreshResultHigh as the
	 * reference for height corrections.
	 */
	private double baseHeight;
	private double surveyHigh;
	/**
	 * Set to true only by Sure or Enter; finish reads it to decide whether to add the result
	 * extras.
	 */
	private boolean saveConfirmed = false;
	private Bundle extras;
	
	/**
	 * Parses text as a double and returns 0.0 on any failure, including null or non-numeric text:
	 * "1.5" gives 1.5 and "abc" gives 0.0.
	 */
	final double toDoubleOrZero(String text)
	{
		Double value  = 0.0;
		try {
			value = Double.valueOf(text);
		} catch(Exception exception) {
			value = 0.0;
		}
		return value;
	}
	private void initFromExtras() {
		extras = this.getIntent().getExtras();
		
		// Without extras no views are filled and no listeners are attached, so the buttons do
		// nothing.
		if(extras != null){

			RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radioGroupHigh);
			radioGroup.setOnCheckedChangeListener(this);
			
			EditText textViewPointName = ((EditText)findViewById(R.id.textViewPointName)); 
			textViewPointName.setText(extras.getString("TransectSurveyPointName", ""));
			// Places the cursor at the end of the prefilled name.
			textViewPointName.setSelection(textViewPointName.getText().toString().length());
			
			EditText pointCode = ((EditText)findViewById(R.id.textViewCode));
			setTextById(R.id.textViewCode, extras.getString("SurfaceSaveSurveyPointCode", ""));

			setTextById(R.id.textViewResultStatus, SolutionManager.getInstance().getSolutionTypeName(extras.getInt("TransectSurveySolutionType")));
			// All numbers are formatted with Locale.ENGLISH, so the decimal separator is a dot
			// whatever the device language.
			setTextById(R.id.textViewResultHRMS, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("TransectSurveyHrms")));
			setTextById(R.id.textViewResultVRMS, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("TransectSurveyVrms")));
			setTextById(R.id.textViewResultN, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("TransectSurveyNorth")));
			setTextById(R.id.textViewResultE, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("TransectSurveyEast")));
			setTextById(R.id.textViewResultNEH, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("TransectSurveyHigh")));
			
			setTextById(R.id.textViewResultMileage,	String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("TransectSurveyMileage")));
			setTextById(R.id.textViewResultPointMileage, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("TransectSurveyTransectMileage")));
			setTextById(R.id.textViewResultRoadOffset, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("TransectSurveyOffset")));
			
			antennaHighEdit = ((EditText)findViewById(R.id.textViewConditionantennaHigh));
	        baseHeight = SolutionManager.getInstance().getAntennaHeight();
	        surveyHigh = extras.getDouble("TransectSurveyHigh");
	        
	        // Shows the configured antenna height to two decimals. The watcher is attached only
	        // after this setText, so the prefill does not trigger it.
	        antennaHighEdit.setText(String.format(Locale.ENGLISH, "%.2f", AntennaConfigManager.getInstance().getCurrentConfig().getAntennaSetting().getHeight()));
	        antennaHighEdit.addTextChangedListener(heightWatcher);
	        
	        int antennaHightMeasureType = AntennaConfigManager.getInstance().getCurrentConfig().getAntennaSetting().getMeasureType();
	        
	        // Replays the stored measurement type through onCheckedChanged, 0 to 3 mapping to
	        // radioStraigh, radioOblique, radioPole and radioSide, so the radio group and the
	        // shown height match the config. Any other value leaves nothing checked.
	        switch (antennaHightMeasureType) {
	        case  0:
	        	onCheckedChanged(radioGroup, R.id.radioStraigh);
	        	break;
	        case 1:
	        	onCheckedChanged(radioGroup, R.id.radioOblique);
	        	break;
	        case 2:
	        	onCheckedChanged(radioGroup, R.id.radioPole);
	        	break;
	        case 3:
	        	onCheckedChanged(radioGroup, R.id.radioSide);
	        	break;
			default:
				break;
			}
	        
			Button  surfaceSaveSureButton = (Button)findViewById(R.id.buttonSurfaceSaveSure);
			Button  surfaceSaveCancelButton = (Button)findViewById(R.id.buttonSurfaceSaveCancel);
			if(surfaceSaveSureButton != null){
				surfaceSaveSureButton.setOnClickListener(this);
			}
			
			if(surfaceSaveCancelButton != null){
				surfaceSaveCancelButton.setOnClickListener(this);
			}

			// Focus mode 1 starts the cursor in the code field, and any other mode starts it on
			// the point name.
			if (AntennaConfigManager.getInstance().getCurrentConfig().getSurveySetting().getFocusMode() == 1) {
				pointCode.requestFocus();
			} else {
				textViewPointName.requestFocus();
			}
		}
	}
	
	/**
	 * Shifts the saved height by the change in antenna height since the screen opened: a height of
	 * 100.000 with 1.800 at open and 2.000 now shows 99.800.
	 */
	final void refreshResultHigh()
	{
		double antennaHigh = SolutionManager.getInstance().getAntennaHeight();
		double currentHigh = surveyHigh + baseHeight  - antennaHigh;
		setTextById(R.id.textViewResultNEH, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, currentHigh));
	}
	protected TextWatcher heightWatcher = new HeightTextWatcher(this);
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
	    switch(item.getItemId()){
	        case android.R.id.home :
	            finish();
	            break;
	            
	        default:
	            break;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

    /**
     * Sets a view's text by id, treating null text as empty and skipping without error any id that
     * is absent or is not a TextView.
     */
    public void setTextById(int id, String text)
    {
        try{
            TextView textView = (TextView)findViewById(id);
            if(textView != null){
                if(text == null) {
                    text = "";
                }
                textView.setText(text);
            }
        }catch (ClassCastException exception){
        }
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter confirms the save just like Sure. Every other key goes to the default dispatch,
		// whose result is returned.
		boolean dispatched = true;
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_ENTER://Enter键 点击确定保存
				this.saveConfirmed = true;
				this.finish();
				break;
			default:
				dispatched = super.dispatchKeyEvent(event);
				break;
		}
		return dispatched;
	}

	
	@Override
	public void finish() {  
	    
	    // The result is RESULT_OK even on Cancel, so the caller can tell a confirmed save only by
	    // the extras in data.
	    Intent data = new Intent();
	    if(saveConfirmed){
	    	data.putExtra("TransectSurveyPointName", ((EditText)findViewById(R.id.textViewPointName)).getText().toString());	   	
	    	// Mileage and offset are echoed from the incoming extras, defaulting to 0.0, and are
	    	// not read from the screen.
	    	data.putExtra("TransectSurveyTransectMileage", this.extras.getDouble("TransectSurveyTransectMileage", 0.0));
	    	data.putExtra("TransectSurveyOffset", this.extras.getDouble("TransectSurveyOffset", 0.0));
	    	data.putExtra("SurfaceSaveSurveyPointCode", ((EditText)findViewById(R.id.textViewCode)).getText().toString());
	    }
	    setResult(RESULT_OK, data);  
	    
	    super.finish();
	    
		// Called after super.finish so that leaving the screen uses these slide animations.
		overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);  
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		group.check(checkedId);
		
		// The stored measure type is the checked button's position among the group's children, so
		// the layout order must match the 0 to 3 mapping in initFromExtras. An id not found among
		// them leaves the config untouched.
		int tag = -1;
		for(int i=0;i<group.getChildCount();i++){  
            if(checkedId==group.getChildAt(i).getId()){
            	tag =i;
            	break;
            }
        }  
		
		if (tag != -1) {
			AntennaConfigManager.getInstance().getCurrentConfig().getAntennaSetting().setMeasureType(tag);
			this.refreshResultHigh();
		}
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.buttonSurfaceSaveSure){
			saveConfirmed = true;
	    	finish();
		}else if(view.getId() == R.id.buttonSurfaceSaveCancel){
			saveConfirmed = false;
	    	finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transect_survey_point_save);
		
		// Must run after setContentView, because it looks up views by id.
		initFromExtras();
	}
}
