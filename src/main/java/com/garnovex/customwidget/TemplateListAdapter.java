/*
 * Single-selection list adapter for SelectTemplateActivity. Each row shows an item and a checkbox
 * that is checked only at the activity's selectedIndex. Picking a row, by clicking it or by
 * checking a different box, stores the index in the activity. It then returns the index as an OK
 * result under ControlDataSourceGlobalUtil.templateSelectIndexKey and finishes the activity. Items
 * are filled through getItems, which creates the list lazily.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;

import java.util.LinkedList;

class TemplateListAdapter extends BaseAdapter implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	

	 private Context context;

	  private LayoutInflater inflater;
	 /**
	  * Null until getItems first runs; getCount reports 0 while it is null.
	  */
	 private LinkedList<String> items;
	  final SelectTemplateActivity activity;
	 
	 public TemplateListAdapter(SelectTemplateActivity activity, Context c) {
	   this.activity = activity;
	 
	   context = c;
	 
	   inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 }

	 public LinkedList<String> getItems() {
		 if(items==null){
			 items = new LinkedList<String>();
		 }
	   return items;
	 }
	 @Override
	 public int getCount() {
		 if(items==null)
			 return 0;
	   return items.size();
	 }

	 @Override
	 public Object getItem(int position) {
	   return position;
	 }

	 @Override
	 public long getItemId(int position) {
	   return position;
	 }
	  
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
	 if (convertView == null) {
		 convertView = inflater.inflate(R.layout.layout_selector_item3, null);
	   }
	 convertView.setTag(Integer.valueOf(position));
	   convertView.setOnClickListener(this);
	   // 更新listview的内容
	   TextView textView = (TextView) convertView
	 .findViewById(R.id.textViewMainTitle);
	   textView.setText(items.get(position));
	   
	   CheckBox checkView = (CheckBox)convertView.findViewById(R.id.checkTemplateIsSelected);
	   if (checkView != null)
	   {
		   checkView.setTag(Integer.valueOf(position));
		   // The tag is updated before setChecked, so a recycled box whose old listener fires sees
		   // its new position. If that fire checks the box, the position equals selectedIndex, so
		   // no result is sent.
		   checkView.setChecked(activity.selectedIndex == position);
		   checkView.setOnCheckedChangeListener(this);
	   }
	     return convertView; 
	 }

	 @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckBox checkView = (CheckBox)buttonView;
		if (checkView != null)
		{
			int selTag = ((Integer) checkView.getTag()).intValue();
			// Only checking a row other than the current selection returns a result; unchecking,
			// or checking the selected row again, falls through.
			if (isChecked && selTag != activity.selectedIndex)
			{
				activity.selectedIndex = selTag;
				
				Intent intent = new Intent();  
	            intent.putExtra(ControlDataSourceGlobalUtil.templateSelectIndexKey, activity.selectedIndex);
	            activity.setResult(Activity.RESULT_OK,intent);    
	            activity.finish();   
				
			}
			
			if (checkView != null)
			{
				// Forces the box back to match selectedIndex, so tapping the selected row's box
				// cannot leave it unchecked.
				checkView.setChecked(activity.selectedIndex == selTag);
			}
			
			notifyDataSetChanged();
		}
	}
	 
	 /**
	  * A row click selects its row even when it is already selected, unlike the checkbox path, and
	  * always ends the activity with that index.
	  */
	 @Override
	 public void onClick(View v) {
    	 int tag = ((Integer)v.getTag()).intValue();
    	 CheckBox checkView = (CheckBox)v.findViewById(R.id.checkTemplateIsSelected);
    	 if (checkView != null)
    		 checkView.setChecked(true);
    	 activity.selectedIndex = tag;
    	 activity.adapter.notifyDataSetChanged();
    	 
    	 
    	 Intent intent = new Intent();  
         intent.putExtra(ControlDataSourceGlobalUtil.templateSelectIndexKey, activity.selectedIndex);
         activity.setResult(Activity.RESULT_OK,intent);    
         activity.finish();                 
    }
	}
