/*
 * Collects the settings for a stakeout result export and passes them to the StakeoutExportManager
 * singleton before calling its export. onCreate inflates the layout and calls initViews, which
 * reads the current settings back from the manager, fills the format list and wires the listeners.
 * The sort and absolute-offset switches write to the manager as soon as they are toggled. The
 * result-format and difference-way choices go through MultipleChoiceDialog and come back through
 * onChoiceSelected. The difference way and distance range reach the manager, and the format index
 * reaches export, only when the export button is pressed; a toast then reports the outcome and the
 * activity closes.
 */
package com.garnovex.basic.user;

import android.os.Bundle;
import com.garnovex.customwidget.ToggleCallback;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.export.StakeoutExportManager;
import com.garnovex.project.ProjectManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class UserItemPageRoadDesignStakeoutExportActivity extends CustomActivity implements View.OnClickListener,MultipleChoiceListener {

	protected EditText fileNameEdit;
	
	protected UISwitch useSortSwitch;
	protected UISwitch useOffsetAbsSwitch;
	protected EditText distanceRangeEdit;
	protected TextView resultFormatView;
	protected TextView differenceWayView;	
	
	/**
	 * Starts at 0, the first entry of resultFormats. Only onChoiceSelected changes it, and onClick
	 * passes it unchanged to export.
	 */
	protected int resultFormatIndex = 0;
	/**
	 * Overwritten from the manager in initViews and used there to index differenceWays, which
	 * holds exactly two entries, so it is expected to be 0 or 1.
	 */
	protected int differenceWayIndex = 0;
	
	protected ArrayList<String> resultFormats = new ArrayList<String>();
	protected ArrayList<String> differenceWays = new ArrayList<String>();
	
	/**
	 * Pushes the switch state to the manager immediately, unlike the format and difference-way
	 * choices, which wait for the export button.
	 */
	protected class OffsetSwitchListener implements ToggleCallback {

		@Override
		public void onToggled(boolean checkState) {
			StakeoutExportManager.getInstance().setUseOffsetAbs(checkState);
		}		
    }
	
    protected class SortSwitchListener implements ToggleCallback {

		@Override
		public void onToggled(boolean checkState) {
			StakeoutExportManager.getInstance().setUseSort(checkState);
		}		
    }

    protected class FileNameWatcher implements TextWatcher{
        
		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}    	
    }

	/**
	 * Applies the option flags of one format. Flag 0 shows or hides the difference-way row, flag 1
	 * enables the sort switch and flag 2 enables the absolute-offset switch. Both switches are
	 * then re-checked from the manager's stored values. A null array or one shorter than three
	 * leaves every view as it was.
	 */
	private void updateSwitches(int resultFormatIndex)
	{
		boolean[] isEnabled = StakeoutExportManager.getInstance().getFormatOptions(resultFormatIndex);
		if(isEnabled != null && isEnabled.length >= 3)
		{
			View v = findViewById(R.id.layoutExportDifferenceWay);
			if(isEnabled[0] == true)
			{
				v.setVisibility(View.VISIBLE);
			}
			else
			{
				v.setVisibility(View.GONE);
			}
			useSortSwitch.setEnabled(isEnabled[1]);
			useSortSwitch.setChecked(StakeoutExportManager.getInstance().isUseSort());
			useOffsetAbsSwitch.setEnabled(isEnabled[2]);
			useOffsetAbsSwitch.setChecked(StakeoutExportManager.getInstance().isUseOffsetAbs());
		}
	}
	
	protected void initViews()
	{
		fileNameEdit = (EditText)findViewById(R.id.editTextFileName);	

		if(fileNameEdit != null)
		{
			long curTime = System.currentTimeMillis();
			Date date = new Date(curTime);
			SimpleDateFormat formatter= new SimpleDateFormat ("yyyyMMddHHmmss");
			String retStrFormatNowDate = formatter.format(date);
			String fileNamePrefix = getString(R.string.ExportDefaultName);
			// Builds the default name as the localized prefix, an underscore and a 14-digit local
			// timestamp in yyyyMMddHHmmss form.
			String fileName = fileNamePrefix + "_" + retStrFormatNowDate;
			// The default goes into the hint, not the text, so onClick falls back to it only when
			// the user leaves the field empty.
			fileNameEdit.setHint(fileName);
			fileNameEdit.addTextChangedListener(new FileNameWatcher());
		};
		
		differenceWayIndex = StakeoutExportManager.getInstance().getDifferenceWay();
		int iFileNameCount = StakeoutExportManager.getInstance().getFormatCount();
		// Names are added in index order, so a position in resultFormats is the same format index
		// that export and getFormat expect.
		for(int i=0; i< iFileNameCount; i++)
		{
			resultFormats.add(StakeoutExportManager.getInstance().getFormatName(i));
		}
		resultFormatView = (TextView)findViewById(R.id.textViewResultFormate);
		String defaultResultFormat;
		// When the manager reports no formats, the view shows empty text and updateSwitches is
		// skipped further down.
		if (resultFormats.size() > 0)
			defaultResultFormat = resultFormats.get(resultFormatIndex);
		else
			defaultResultFormat = "";
		resultFormatView.setText(defaultResultFormat);

		
		differenceWays.add(getString(R.string.TitleComparedWithFormer));
		differenceWays.add(getString(R.string.TitleComparedWithMiddle));
		
		differenceWayView = (TextView)findViewById(R.id.textViewDifferenceWay);
		differenceWayView.setText(differenceWays.get(differenceWayIndex));

		Button exportButton = (Button)findViewById(R.id.buttonExport);
		if (exportButton != null)
			exportButton.setOnClickListener(this);
		
		final View viewResultFormat = findViewById(R.id.layoutExportResultFormate);
		final View viewDifferenceWay = findViewById(R.id.layoutExportDifferenceWay);
		
		if(viewResultFormat != null)
		{
			viewResultFormat.setOnClickListener(this);
		}		
		if(viewDifferenceWay != null)
		{
			viewDifferenceWay.setOnClickListener(this);
		}
		
		distanceRangeEdit = (EditText)findViewById(R.id.editTextDistanceRange);
		// Locale.ENGLISH keeps a dot as the decimal separator so Double.valueOf in onClick can
		// parse the text back; a range of 0.5 shows as "0.50".
		distanceRangeEdit.setText(String.format(Locale.ENGLISH, "%.2f",
				StakeoutExportManager.getInstance().getDistanceRange()));
				
		useSortSwitch = (UISwitch)findViewById(R.id.uiSwitchUseSort);
		useSortSwitch.setChecked(StakeoutExportManager.getInstance().isUseSort());
		useSortSwitch.setOnChangedListener(new SortSwitchListener());
		
		useOffsetAbsSwitch = (UISwitch)findViewById(R.id.uiSwitchUseOffsetAbs);
		useOffsetAbsSwitch.setChecked(StakeoutExportManager.getInstance().isUseOffsetAbs());
		// Called only after both switches have been found, because updateSwitches changes both of
		// them.
		if (resultFormats.size() > 0)
			updateSwitches(resultFormatIndex);
		useOffsetAbsSwitch.setOnChangedListener(new OffsetSwitchListener());		
	}
	
	@Override
	public void onChoiceSelected(int requestCode, int resultCode, ArrayList<String> result) {
		// Request code 1 comes from the result-format dialog and 2 from the difference-way dialog,
		// as passed to MultipleChoiceDialog in onClick.
		if (requestCode == 1 )
		{
			// resultCode is the chosen position. It is used both as the new index and to read the
			// label from the list the dialog returns.
			resultFormatIndex = resultCode;
			resultFormatView.setText(result.get(resultCode));
			
			// Reapplies the option flags so the difference-way row and the switches match the
			// newly chosen format.
			updateSwitches(resultFormatIndex);
		}
		else if (requestCode == 2 )
		{
			differenceWayIndex = resultCode;
			differenceWayView.setText(result.get(resultCode));
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.buttonExport)
		{
			String inputFileName = fileNameEdit.getText().toString();
			// A negative format index ends the export silently, with no toast and without closing
			// the screen.
			if (resultFormatIndex < 0) {
				return;
			}
			// An empty field falls back to the timestamped hint. The second check covers a hint
			// that is itself empty.
			if(inputFileName.isEmpty())
			{
				inputFileName = fileNameEdit.getHint().toString();
			}
			if(inputFileName.isEmpty())
			{
				return;
			}
			// This default survives only if parsing fails. For input "abc" the export runs with
			// 0.1f widened to double, not with the typed text.
			double distanceRange = 0.1f;
			String distanceRangeString = distanceRangeEdit.getText().toString();
			// An empty range field ends the export silently. Unlike unparsable text, it does not
			// fall back to the default.
			if(distanceRangeString == null || distanceRangeString.isEmpty())
			{
				return;
			}
			try
			{
				distanceRange = Double.valueOf(distanceRangeString);
			}
			catch (NumberFormatException e) {
			}
			
			// The range and the difference way are stored on the manager before export is called.
			// The format index is passed as an argument instead.
			StakeoutExportManager.getInstance().setDistanceRange(distanceRange);
			
			StakeoutExportManager.getInstance().setDifferenceWay(differenceWayIndex);
			
				int bStatus = StakeoutExportManager.getInstance().export(resultFormatIndex, inputFileName, 0, null);
				
				Toast toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
				// Only a status of 0 counts as success; any other value shows the failure message.
				if(bStatus == 0)
				{
					java.lang.String currentProjectPath =  ProjectManager.getInstance().getProjectPath();
					// The message path is the project path, a slash, the name, a dot and the
					// format's extension; name "A" with extension "csv" gives "<project>/A.csv".
					String fileCheckName = currentProjectPath  + "/" + inputFileName;
					
					
					fileCheckName = fileCheckName + "." + StakeoutExportManager.getInstance().getFormat(resultFormatIndex).extension;
					
					toast.setText(getString(R.string.setting_item_trajectory_manager_export_success) + fileCheckName);	
				}
				else
					toast.setText(getString(R.string.setting_item_trajectory_manager_export_fail));

				toast.show();	
				// The screen closes after both success and failure.
				this.finish();
		}
		else if(v.getId() == R.id.layoutExportResultFormate)
		{
			// Preselects the current format. Request code 1 routes the reply to the format branch
			// of onChoiceSelected.
			MultipleChoiceDialog dlg = MultipleChoiceDialog.newInstance(getString(R.string.TitleResultFormate), resultFormats, resultFormatIndex, 1);
			dlg.show(getFragmentManager(), "ResultFormateDialog");	
		}
		else if(v.getId() == R.id.layoutExportDifferenceWay)
		{
			MultipleChoiceDialog dlg = MultipleChoiceDialog.newInstance(getString(R.string.TitleDifferenceWay), differenceWays, differenceWayIndex, 2);
			dlg.show(getFragmentManager(), "DifferenceWayDialog");	
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_setting_page_road_stakeout_export);
        getActionBar().setTitle(getString(R.string.SurveyPointManagerExportAll));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        initViews();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item closes the screen, but true is returned for every item.
        if (item.getItemId() == android.R.id.home)
        	finish(); 
        return true;
    }

}
