/*
 * Shows a single-choice color list and hands the tapped row index back to the caller as the
 * activity result. The incoming index is read from the launching intent after the adapter is
 * attached. A tap stores the new index, refreshes the list, sets RESULT_OK and finishes with a
 * slide transition.
 */
package com.garnovex.basic.project.layer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;

public class LayerConfigurationColorSelectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	// declare the list view
	private ListView listView;
	
	// declare the listview adapter
	ColorListAdapter adapter;
	
	// the selected color line
	int selectedIndex = -1;
	
	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, including the one after a selection, so each exit plays the same
		// slide animation.
		overridePendingTransition(R.anim.push_left_n100_0 ,R.anim.push_left_0_100);
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_items_select_one_template_0);
		listView = (ListView)findViewById(R.id.listViewTemplateSelectItems);
		
		adapter = new ColorListAdapter(this, listView.getContext());
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
		
		loadSelectionFromIntent();
		showTitle();
	}

	private void loadSelectionFromIntent() {
	    Intent callingIntent = getIntent();
	    
		if (callingIntent != null){
			Bundle extras = callingIntent.getExtras();
			if (extras != null) {
				selectedIndex = extras.getInt(ControlDataSourceGlobalUtil.colorSelectIndexKey);
			}
		}
	}
	
	private void showTitle() {
		TextView myTitle = (TextView) findViewById(R.id.textViewSelectTemplateTitle);
		if (myTitle != null)
			myTitle.setText(getResources().getString(R.string.layer_configuration_label_color));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		selectedIndex = position;
		adapter.notifyDataSetChanged();
		
		Intent backIntent = new Intent();
		// The result uses the same key as the incoming extra, so a caller can send and read the
		// index under one key.
		backIntent.putExtra(ControlDataSourceGlobalUtil.colorSelectIndexKey, selectedIndex);
		setResult(RESULT_OK, backIntent);
		
		finish();
	}
}
