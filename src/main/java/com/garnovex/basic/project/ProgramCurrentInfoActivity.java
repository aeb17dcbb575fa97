/*
 * Shows read-only details of the feature code currently selected in the session's layer manager,
 * and closes when tapped. onCreate inflates the layout and then calls loadProjectInfo. That method
 * fills five text views from the selected item and shows the "none" string for any empty value.
 * The confirm control, the root layout and the action bar home item each end the activity.
 */
package com.garnovex.basic.project;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.FeatureCode;
import com.garnovex.egstar.R;

/**
 * The activity is its own click listener, so every view registered below closes the screen.
 */
public class ProgramCurrentInfoActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		
		finish();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_project_current_info);

		// Must run after setContentView, because the view lookups inside it need the inflated
		// layout.
		loadProjectInfo();
	}
	
	private void loadProjectInfo() {
		
		TextView currentProjectName = (TextView)findViewById(R.id.textViewCurrentProjectName);
		TextView createProjectTime = (TextView)findViewById(R.id.textViewCreateProjectTime);
		TextView currentProjectOperatorName = (TextView)findViewById(R.id.textViewCurrentProjectOperatorName);
		TextView coveragteTemplate = (TextView)findViewById(R.id.textViewCoveragteTemplate);
		TextView coordinateSystem = (TextView)findViewById(R.id.textViewCoordinateSystem);
		
		View layoutCurrentProjectRoot = findViewById(R.id.layoutCurrentProjectRoot);
		
		View controlCurrentProjectInfoSure = findViewById(R.id.controlCurrentProjectInfoSure);
		// Each view is null-checked, so a layout without that ID is skipped rather than crashing.
		if(controlCurrentProjectInfoSure != null) controlCurrentProjectInfoSure.setOnClickListener(this);
		
		// When productType is 23 the coverage-template row is hidden. This lookup has no null
		// check, so the layout must contain that row.
		if(ControlDataSourceGlobalUtil.productType == 23)
		{
			LinearLayout layoutcoveragetemplate = (LinearLayout)findViewById(R.id.layoutcoveragetemplate);
			layoutcoveragetemplate.setVisibility(View.GONE);
		}
		
		FeatureCode featureCode = AppSession.getInstance().getLayerManager().getSelectedItem();

		// With no selected item, the text views keep the text set in the layout.
		if(featureCode != null)
		{
			// Each getter's value is shown unless it is empty, in which case global_none is shown.
			// A null from a getter would throw here, because isEmpty is called on it directly.
			if(currentProjectName != null) currentProjectName.setText(featureCode.getDisplayName().isEmpty()? getString(R.string.global_none):featureCode.getDisplayName());
			if(createProjectTime  != null) createProjectTime.setText(featureCode.getDescription().isEmpty()? getString(R.string.global_none):featureCode.getDescription());
			if(currentProjectOperatorName != null) currentProjectOperatorName.setText(featureCode.getCode().isEmpty()? getString(R.string.global_none):featureCode.getCode());
			if(coveragteTemplate != null) coveragteTemplate.setText(featureCode.getUnitName().isEmpty()? getString(R.string.global_none):featureCode.getUnitName());
			if(coordinateSystem != null) coordinateSystem.setText(featureCode.getSymbol().isEmpty()? getString(R.string.global_none):featureCode.getSymbol());
		}
		
		if(layoutCurrentProjectRoot != null) { 
			layoutCurrentProjectRoot.setOnClickListener(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu items are inflated here.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The home button closes the screen, and the event still falls through to super.
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
	    
		super.finish();
	    
	}
}
