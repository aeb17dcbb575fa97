/*
 * Lists coordinate system names as single-choice rows and returns the chosen one to the activity's
 * caller. getView checks the row whose index equals the activity's selectedIndex. A row click
 * (onClick) or a newly checked box (onCheckedChanged) stores the index in the activity. It then
 * puts the name and index in a result intent with RESULT_OK and finishes the activity. The list is
 * created lazily by getCoordinateSystemList and filled by its callers; until it exists, getCount
 * reports zero.
 */
package com.garnovex.basic.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;

import com.garnovex.egstar.R;

import java.util.LinkedList;

class ProgramCoordinateSystemSelectAdapter extends BaseAdapter implements View.OnClickListener,CompoundButton.OnCheckedChangeListener  {

	private Context context;
	private LinkedList<String> coordinateSystemList;
	private LayoutInflater inflater;
 	final ProgramCoordinateSystemSelectActivity activity;

	public ProgramCoordinateSystemSelectAdapter(ProgramCoordinateSystemSelectActivity projectPageManageActivity, Context context) {
		this.activity = projectPageManageActivity;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Creates the list on the first call so callers can add to it; getView reads the field
	 * directly and assumes it already exists.
	 */
	public LinkedList<String> getCoordinateSystemList() {
		if(this.coordinateSystemList == null)
		{
			this.coordinateSystemList = new LinkedList<String>();
		}
		return this.coordinateSystemList;
	}

	@Override
	public int getCount() {
		return this.coordinateSystemList != null? this.coordinateSystemList.size() : 0;
	}

	/**
	 * Returns the position itself, not the name at that position.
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
	 * A recycled row keeps its old tag and check mark, so both are reset on every call; the tag
	 * holds the index the click handlers use to look up the name.
	 */
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null)
		{
			view = inflater.inflate(R.layout.custom_select_dialog_singlechoice_new,null);
		}
		view.setTag(index);
		view.setOnClickListener(this);
		
		// The cast assumes the root of the row layout is a CheckedTextView.
		CheckedTextView checkText = (CheckedTextView) view;
		if(checkText != null)
		{
			String coordinateSystem = this.coordinateSystemList.get(index);
			checkText.setText(coordinateSystem);
			checkText.setTag(index);
			checkText.setChecked(activity.selectedIndex == index);
		}

		return view;
	}

	/**
	 * Only an index different from selectedIndex finishes the activity; checking the row that is
	 * already selected just syncs the box again.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckBox check = (CheckBox) buttonView;
		if(check != null)
		{
			int index = (Integer) check.getTag();
			
			if(isChecked)
			{
				if(index != activity.selectedIndex)
				{
					activity.selectedIndex = index;
					Intent intent = new Intent();
					String coordinateSystemSelected = activity.adapter.getCoordinateSystemList().get(index);
					intent.putExtra("CoordinateSystemSelected", coordinateSystemSelected);
					intent.putExtra("CoordinateSystemIndex", index);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
			}
			
			if(check != null)
			{
				// Makes the box match selectedIndex again, so unchecking the selected row checks
				// it once more.
				check.setChecked(activity.selectedIndex == index);	
			}

			notifyDataSetChanged();
		}
	}

	/**
	 * Unlike onCheckedChanged, this always finishes the activity, even when the clicked row was
	 * already selected.
	 */
	@Override
	public void onClick(View view) {
		int index = (Integer) view.getTag();
		
		// The box is looked up inside the clicked row; if the row has none, only the selection and
		// the result are set.
		CheckBox checkTemplateIsChecked = (CheckBox) view.findViewById(R.id.checkTemplateIsSelected);
		if(checkTemplateIsChecked != null)
		{
			checkTemplateIsChecked.setChecked(true);
		}
		
		activity.selectedIndex = index;
		activity.adapter.notifyDataSetChanged();
		Intent intent = new Intent();
		String coordinateSystemSelected = activity.adapter.getCoordinateSystemList().get(index);
		intent.putExtra("CoordinateSystemSelected", coordinateSystemSelected);
		intent.putExtra("CoordinateSystemIndex", index);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
