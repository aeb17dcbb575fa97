/*
 * Shows a symbol list and returns the tapped position as the result. The launching intent supplies
 * a symbol type, kept as selectedRow, and a current index, kept as selectedColumn. Only the column
 * is sent back, under the same key it arrived with, before the activity finishes with RESULT_OK.
 */
package com.garnovex.basic.project.layer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;

public class LayerConfigurationSymbolSelectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	// declare the list view
	private ListView listView;
	
	// declare the listview adapter
	private SymbolListAdapter adapter;
	
	/**
	 * Set from the symbol-type extra. Neither field changes from -1 unless extras are present, and
	 * a missing key inside present extras yields 0.
	 */
	int selectedRow = -1;
	
	int selectedColumn = -1;
	
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_items_select_one_template_0);
		listView = (ListView)findViewById(R.id.listViewTemplateSelectItems);
		
		adapter = new SymbolListAdapter(this, listView.getContext());
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
		
		loadSelectionFromIntent();
	}
	
	private void loadSelectionFromIntent() {
	    Intent callingIntent = getIntent();
	    
		if (callingIntent != null){
			Bundle extras = callingIntent.getExtras();
			if (extras != null) {
				selectedRow = extras.getInt(ControlDataSourceGlobalUtil.symbolTypeKey);
				selectedColumn = extras.getInt(ControlDataSourceGlobalUtil.symbolSelectIndexKey);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		selectedColumn = position;
		adapter.notifyDataSetChanged();
		
		Intent backIntent = new Intent();
		backIntent.putExtra(ControlDataSourceGlobalUtil.symbolSelectIndexKey, selectedColumn);
		setResult(RESULT_OK, backIntent);
		
		finish();
	}

}
