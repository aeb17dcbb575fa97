/*
 * Android settings screen that receives coordinate transform parameters as extras on its launching
 * Intent. The user picks a coordinate system, a transform type and a height-fitting type, edits
 * two limit values and sets a difference checkbox. The screen hands all of these back as a result
 * Bundle. onCreate builds the option lists and the shared code list before loadSettings runs,
 * because loadSettings looks labels up by index in those lists. Dialog choices arrive through
 * onChoiceSelected (codes 200 and 300) and the system pick through onActivityResult (request 100).
 * The overridden finish calls saveSettings, so the result is set whether the complete button or
 * the home arrow closes the screen.
 */
package com.garnovex.basic.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.basic.project.ProgramCoordinateSystemSelectActivity;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.CoordSystemManager;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.egstar.R;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.config.ProjectManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateTransformParameterSettingActivity extends CustomActivity
                implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, MultipleChoiceListener {

    private TextView coordSystemText;
    private TextView transformText;
	private TextView heightFittingText;
	/**
	 * Stays -1 when the code list is empty; 0 means the default entry and n+1 means code n of the
	 * list.
	 */
	private int selectedCoordSystemIndex = -1;
	
	/**
	 * Index into transformOptions (0, 1 or 2), returned under the ConvertType key and used to pick
	 * which rows are visible.
	 */
	private int convertType = 0;
	/**
	 * Index into heightFittingOptions (0 to 3), returned under the NiheType key.
	 */
	private int niheType = 0;
	/**
	 * Kept in step with the checkbox only through onCheckedChanged; saveSettings returns this
	 * field, not the checkbox state.
	 */
	private boolean useAssign = false;
    
    private ArrayList<String> transformOptions = new ArrayList<>();
    private ArrayList<String> heightFittingOptions = new ArrayList<>();

    private void loadSettings() {
        final View coordSystemView = findViewById(R.id.layoutCoordSystem);
        final View coordTransformView = findViewById(R.id.layoutCoordTransform);
        final View layoutHeightFitting = findViewById(R.id.layoutHeightFitting);
        final CheckBox checkBoxUseDifference = (CheckBox)findViewById(R.id.checkBoxUseDifference);

        findViewById(R.id.btComplete).setOnClickListener(this);
        if (coordSystemView != null) {
        	coordSystemView.setOnClickListener(this);
        }
        if (coordTransformView != null) {
        	coordTransformView.setOnClickListener(this);
        }
		if (layoutHeightFitting != null) {
			layoutHeightFitting.setOnClickListener(this);
		}
		if(checkBoxUseDifference != null) {
        	checkBoxUseDifference.setOnCheckedChangeListener(this);
        }
        
        // The launching Intent is expected to carry every key read below.
        Bundle bunde = getIntent().getExtras();
        String coordSystemName = bunde.getString("CoordSystemName");
		convertType = bunde.getInt("ConvertType");
		niheType = bunde.getInt("NiheType");
		// The change listener is already registered above, so a true extra fires onCheckedChanged
		// and copies it into useAssign. A false extra leaves both the unchecked box and the false
		// field unchanged.
		checkBoxUseDifference.setChecked(bunde.getBoolean("UseAssign"));
		LinearLayout layoutHeightFitting0 = (LinearLayout) this.findViewById(R.id.layoutHeightFitting);
		LinearLayout layoutUseDisabledParameter = (LinearLayout) this.findViewById(R.id.layoutUseDisabledParameter);
		// For 0, the height-fitting row shows and the disabled-parameter row hides; 1 shows both;
		// 2 hides both. Any other value leaves the layout defaults in place.
		if(convertType == 0) {
			if(layoutUseDisabledParameter != null) {
				layoutUseDisabledParameter.setVisibility(View.GONE);
			}
			if(layoutHeightFitting != null) {
				layoutHeightFitting.setVisibility(View.VISIBLE);
			}
		}
		if(convertType == 1) {
			if(layoutUseDisabledParameter != null) {
				layoutUseDisabledParameter.setVisibility(View.VISIBLE);
			}
			if(layoutHeightFitting != null) {
				layoutHeightFitting.setVisibility(View.VISIBLE);
			}
		}
		if(convertType == 2) {
			if(layoutUseDisabledParameter != null) {
				layoutUseDisabledParameter.setVisibility(View.GONE);
			}
			if(layoutHeightFitting != null) {
				layoutHeightFitting.setVisibility(View.GONE);
			}
		}
		EditText editTextCoordinateLeavel = (EditText)findViewById(R.id.EditTextCoordinateLeavel);
		// Formatting with Locale.ENGLISH keeps the decimal separator a period whatever the device
		// locale is.
		editTextCoordinateLeavel.setText(String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT, bunde.getDouble("LimitV")));
        setControlTxt(R.id.EditTextCoordinateHeight,String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT, bunde.getDouble("LimitH")));
		editTextCoordinateLeavel.setSelection(editTextCoordinateLeavel.getText().length());
        
        transformText = (TextView)findViewById(R.id.textViewCoordTransform);
		// Falls back to the layout's own text if the type is out of range. Also depends on
		// populateOptions having filled the list first, since an empty list skips the label.
		if( convertType < transformOptions.size() && convertType >= 0) {
			transformText.setText(transformOptions.get(convertType));
		}

		heightFittingText = (TextView)findViewById(R.id.textViewHeightFitting);
		if( niheType < heightFittingOptions.size() && niheType >= 0) {
			heightFittingText.setText(heightFittingOptions.get(niheType));
		}

        coordSystemText = (TextView)findViewById(R.id.textViewCoordSystem);
        CoordSystemManager codeListManager = AppSession.getInstance().getCodeListManager();
       	// With no .sys files the method returns here, leaving the index at -1 and the system label
       	// as laid out.
       	if (codeListManager.getCodes().size() == 0)
    		return;
		selectedCoordSystemIndex = 0;
        if(bunde == null) {
            setDefaultCoordSystem();
        } else {
            // An empty name or the default title both select entry 0.
            if (coordSystemName.isEmpty()) {
                setDefaultCoordSystem();
            } else if(coordSystemName.equals(getString(R.string.titleProgramCoordinateSystemModify1))) {
            	setDefaultCoordSystem();
        	} else {
        		// index 0 is the default entry, so known systems start at 1
        		for (int i = 0; i < codeListManager.getCodes().size(); i++) {
        			// A match at position i gives index i+1; for example, the third file (i = 2)
        			// gives 3. With no match the index stays 0 and the label keeps its layout
        			// text.
        			if (coordSystemName.compareTo(codeListManager.getCodes().get(i)) == 0) {
        				selectedCoordSystemIndex = i + 1;
        				coordSystemText.setText(coordSystemName);
        				break;
        			}
        		}
        	}
        }
    }

	private void setDefaultCoordSystem() {
		selectedCoordSystemIndex = 0;
		coordSystemText.setText(getString(R.string.titleProgramCoordinateSystemModify1));
	}
    
    /**
     * Rebuilds the shared session code list from the project's .sys files. The option order must
     * match the type indices and the strings compared in onChoiceSelected.
     */
    private void populateOptions() {
        // The manager is shared through the session, so it is cleared first to keep repeated
        // openings from adding duplicate names.
        CoordSystemManager codeListManager = AppSession.getInstance().getCodeListManager();
        codeListManager.clearCodes();
        
        // Each matching file's full name, suffix included, becomes a code in list order.
        File[] allFiles = FileUtils.listFilesWithSuffix(ProjectManager.getInstance().getCoordSysPath(), ".sys");
        for (int i = 0; i < allFiles.length; i++) {
            File file = allFiles[i];
            codeListManager.addCode(file.getName());
        }
		
		if(transformOptions == null) {
			transformOptions = new ArrayList<String>();
		}
		transformOptions.clear();
		transformOptions.add(getResources().getString(R.string.CountToolTransformParameterSettingStringOne));
		transformOptions.add(getResources().getString(R.string.CountToolTransformParameterSettingStringTwo));
		transformOptions.add(getResources().getString(R.string.CountToolTransformParameterSettingSringSeven));

		if(heightFittingOptions == null) {
			heightFittingOptions = new ArrayList<String>();
		}
		heightFittingOptions.clear();
		heightFittingOptions.add(getResources().getString(R.string.CountToolTransformParameterSettingStringAddAvg));
		heightFittingOptions.add(getResources().getString(R.string.CountToolTransformParameterSettingStringLeavel));
		heightFittingOptions.add(getResources().getString(R.string.CountToolTransformParameterSettingStringSong));
		heightFittingOptions.add(getResources().getString(R.string.CountToolTransformParameterSettingStringAuto));
    }

	private void saveSettings() {
        EditText editTextCoordinateLeavel = (EditText)findViewById(R.id.EditTextCoordinateLeavel);
        EditText editTextCoordinateHeight = (EditText)findViewById(R.id.EditTextCoordinateHeight);
        String coordSystemName = coordSystemText.getText().toString();
        // Both limits are read from the text fields at finish time, so unsaved edits are still
        // returned.
        double limitV = StringToDouble(editTextCoordinateLeavel.getText().toString());
        double limitH = StringToDouble(editTextCoordinateHeight.getText().toString());
        
        Bundle b = new Bundle();
        b.putInt("NiheType", niheType);
        b.putBoolean("UseAssign", useAssign);
        b.putString("CoordSystemName", coordSystemName);
        b.putInt("ConvertType", convertType);
        b.putDouble("LimitV", limitV);
        b.putDouble("LimitH", limitH);
        
        Intent i = new Intent();
        i.putExtras(b);
        // Runs inside finish before super.finish, so the caller receives the bundle as the
        // activity's result.
        setResult(RESULT_OK, i);
    }

    
    @Override
	public void onChoiceSelected(int index, int which, ArrayList<String> items) {
    	// 200 and 300 are the codes onClick passes when it opens the transform and height-fitting
    	// dialogs.
    	if (index == 200) {
    		convertType = which;
    		// The transform type is written into the project coordinate config right away, as well
    		// as being returned in the result.
    		ProjectConfigManager.getInstance().getConfig().getCoordConfig().setTransformType(which);
			if (transformText != null) {
				transformText.setText(items.get(which));
			}
			LinearLayout layoutHeightFitting = (LinearLayout) this.findViewById(R.id.layoutHeightFitting);
			LinearLayout layoutUseDisabledParameter = (LinearLayout) this.findViewById(R.id.layoutUseDisabledParameter);

			// Row visibility is chosen by matching the picked label against the same resource
			// strings populateOptions used. This gives the same outcome as the index rules in
			// loadSettings.
			if(getResources().getString(R.string.CountToolTransformParameterSettingStringOne).equals(items.get(which))) {
				if(layoutUseDisabledParameter != null) {
					layoutUseDisabledParameter.setVisibility(View.GONE);
				}
				if(layoutHeightFitting != null) {
					layoutHeightFitting.setVisibility(View.VISIBLE);
				}
			} else if(getResources().getString(R.string.CountToolTransformParameterSettingStringTwo).equals(items.get(which))) {
				if(layoutUseDisabledParameter != null) {
					layoutUseDisabledParameter.setVisibility(View.VISIBLE);
				}
				if(layoutHeightFitting != null) {
					layoutHeightFitting.setVisibility(View.VISIBLE);
				}
			} else if(getResources().getString(R.string.CountToolTransformParameterSettingSringSeven).equals(items.get(which))) {
				if(layoutUseDisabledParameter != null) {
					layoutUseDisabledParameter.setVisibility(View.GONE);
				}
				if(layoutHeightFitting != null) {
					layoutHeightFitting.setVisibility(View.GONE);
				}
			}
		}else if (index==300 ) {
    		niheType = which;
			ProjectConfigManager.getInstance().getConfig().getCoordConfig().setTransformType(convertType);
			if (heightFittingText != null) {
				heightFittingText.setText(items.get(which));
			}
    	}
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutCoordSystem) {
            Intent intent = new Intent(this, ProgramCoordinateSystemSelectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	// The current index lets the selection screen start from the present choice; its
        	// answer returns to onActivityResult under request code 100.
        	intent.putExtra("CoordinateSystemIndex", selectedCoordSystemIndex);
        	startActivityForResult(intent, 100);
        } else if (v.getId() == R.id.layoutCoordTransform) {
        	// The dialog opens on convertType as its current choice, and its answer comes back
        	// through onChoiceSelected with index 200.
        	MultipleChoiceDialog.newInstance(getString(R.string.CountToolTransformParameterSettingTextviewCoordTransform), transformOptions, convertType, 200).show(getFragmentManager(), "SelectDialog");
        } else if (v.getId() == R.id.layoutHeightFitting) {
        	MultipleChoiceDialog.newInstance(getString(R.string.CountToolTransformParameterSettingTextviewhHeightFitting), heightFittingOptions, niheType, 300).show(getFragmentManager(), "SelectDialog");
        } else if (v.getId() == R.id.btComplete) {
            // Goes through the overridden finish, which stores the result first.
            finish();
        }
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.getId() == R.id.checkBoxUseDifference) {
    		useAssign = isChecked;
    	}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.layout_tool_calculate_transform_parameter_setting);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.DownItemBarSetting);
        populateOptions();
        loadSettings();
    }

    @Override
    public void finish() {
        saveSettings();
        super.finish();
        // Runs after super.finish to replace the default closing animation.
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        // The home item still falls through to the superclass after finish has been called.
        return super.onOptionsItemSelected(item);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null intent skips both the update and the superclass call; resultCode is not checked,
        // so any returned intent with request 100 updates the label.
        if (intent != null) {
        	if (requestCode == 100) {
                // The label and the index both come from the result extras so they stay paired for
                // the next launch of the selector.
                coordSystemText.setText(intent.getExtras().getString("CoordinateSystemSelected"));
                selectedCoordSystemIndex = intent.getExtras().getInt("CoordinateSystemIndex");
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
