/*
 * Lets the user pick a coordinate system from a single-choice list and returns the choice to the
 * caller. The list holds a fixed first entry followed by the codes from the session's
 * CoordSystemManager, and the caller's "CoordinateSystemIndex" marks the checked row. Tapping a
 * row, or a list change reported through perform(), returns the entry's text and index and closes
 * the activity. The add button opens the coordinate system editor. The activity registers as a
 * listener of the code list in onCreate and removes itself in onDestroy.
 */
package com.garnovex.basic.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.garnovex.basiccommon.ActionCallback;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.CoordSystemManager;
import com.garnovex.egstar.R;
import com.garnovex.coordtransform.CoordinateSystemManager;

import java.util.LinkedList;

public class ProgramCoordinateSystemSelectActivity extends Activity implements
		View.OnClickListener,ActionCallback {
	/**
	 * Index into the adapter's items: row 0 is the fixed entry and code i sits at row i+1.
	 */
	private int selectedIndex;
	private CoordinateSystemListAdapter adapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int width = getResources().getDisplayMetrics().widthPixels;

		setContentView(R.layout.layout_program_coordinate_system_select);

		listView = (ListView) findViewById(R.id.listViewSelectItems);
		
		adapter = new CoordinateSystemListAdapter(listView.getContext());
		
		
		// getExtras() must not be null, so the caller has to supply an index.
		selectedIndex = getIntent().getExtras().getInt("CoordinateSystemIndex");
		CoordSystemManager coordSysSetting = AppSession.getInstance().getCodeListManager();
		adapter.getItems().clear();
		adapter.getItems().add(getString(R.string.titleProgramCoordinateSystemModify1));
		for(String xml : coordSysSetting.getCodes()) {
			adapter.getItems().addLast(xml);
		}
		listView.setAdapter(adapter);

		View btn = findViewById(R.id.buttonAdd);
		if (btn != null) {
			btn.setOnClickListener(this);
		}

		// Registered only after the list is filled; the manager calls perform() through this
		// listener.
		AppSession.getInstance().getCodeListManager().addListener(this);
	}

	@Override
	public void perform() {
		
		adapter.getItems().clear();
		adapter.getItems().clear();
		adapter.getItems().add(getString(R.string.titleProgramCoordinateSystemModify1));
		CoordSystemManager coordSysSetting = AppSession.getInstance().getCodeListManager();
		for(String xml : coordSysSetting.getCodes()) {
			adapter.getItems().addLast(xml);
		}
		// When codes exist the last one is returned. The index equals the code count because row 0
		// is the fixed entry, so codes A and B give rows [first, A, B] and index 2 returns B.
		if (coordSysSetting.getCodes().size() > 0) {			
			selectedIndex = coordSysSetting.getCodes().size();
			Intent extra = new Intent();
			extra.putExtra("CoordinateSystemSelected", adapter.getItems().get(selectedIndex));
			extra.putExtra("CoordinateSystemIndex", selectedIndex);
			this.setResult(RESULT_OK, extra);			
			this.finish();
		}  
		adapter.notifyDataSetChanged();		

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance().getCodeListManager().removeListener(this);
	}

	@Override
	public void onClick(View v) {
		// Resets the shared settings to a new CoordinateSystemManager's parameters under an empty
		// name before the editor opens.
		CoordSystemManager.fillSettingsFromCoordSystem("",new CoordinateSystemManager().getCoordinateSystemPar());
		
		Intent intent = new Intent(this, ProjectItemPageCoordinateSystemAddModifyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("ShowApplyToProjecte", false);
		intent.putExtras(bundle);		
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
	}
	
	
	private class CoordinateSystemListAdapter extends BaseAdapter implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
		private LinkedList<String> items;
		private Context context;
		private LayoutInflater inflater;

		public CoordinateSystemListAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Created on first use, so onCreate can fill the list before the adapter is attached.
		 */
		public LinkedList<String> getItems() {
			if (items == null) {
				items = new LinkedList<String>();
			}
			return  items;
		}
		

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		/**
		 * Returns the position rather than the text; callers read the text through getItems().
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each row is cast to CheckedTextView, so the layout's root must be one. The position tag
		 * lets onClick find which row was tapped.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.custom_select_dialog_singlechoice_new, null);
			}
			convertView.setTag(position);
			convertView.setOnClickListener(this);
			
			CheckedTextView textView = (CheckedTextView) convertView;
			if (textView != null) {
				textView.setText(items.get(position));
				textView.setTag(position);
				textView.setChecked(selectedIndex == position);
			}
			
			return convertView;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
			CheckBox checkBox = (CheckBox) buttonView;
			if (checkBox == null) {
				return ;
			}
			int position = (Integer)checkBox.getTag();
			if (checked && position != selectedIndex) {
				selectedIndex = position;
				
				Intent extra = new Intent();
				extra.putExtra("CoordinateSystemSelected", adapter.getItems().get(position));
				extra.putExtra("CoordinateSystemIndex", position);
				setResult(RESULT_OK, extra);			
				finish();				
			}
			if (checkBox != null) {
				checkBox.setChecked(selectedIndex == position);
			}
			notifyDataSetChanged();
		}


		@Override
		public void onClick(View v) {
			// Tapping any row, even the one already checked, returns it and finishes.
			int position = (Integer) v.getTag();
			
			CheckBox box = (CheckBox) v.findViewById(R.id.checkTemplateIsSelected);
			if (box != null) {
				box.setChecked(true);
			}
			
			selectedIndex = position;
			adapter.notifyDataSetChanged();

			Intent extra = new Intent();
			extra.putExtra("CoordinateSystemSelected", adapter.getItems().get(position));
			extra.putExtra("CoordinateSystemIndex", position);
			setResult(RESULT_OK, extra);			
			finish();	
		}
	}	
}
