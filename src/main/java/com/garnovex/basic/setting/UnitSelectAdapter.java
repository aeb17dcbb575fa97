/*
 * Lists the unit names of SettingItemPageShowUnitSettingActivity as rows with check boxes, with
 * only the activity's selectedIndex shown as checked. Tapping a row, or checking a box that is not
 * the selected one, stores tabIndex * 10 + position as the length unit when unitType is 0 or the
 * area unit when it is 1. It then returns that name with RESULT_OK and finishes the activity. The
 * adapter reads unitNames, selectedIndex, unitType, tabIndex and adapter directly from the
 * activity, so these must be set before the list is shown.
 */
package com.garnovex.basic.setting;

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

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.R;

class UnitSelectAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    final SettingItemPageShowUnitSettingActivity activity;
    private Context context;
    private LayoutInflater inflater;

    /**
     * @param activity 所属界面
     * @param context 上下文
     */
    public UnitSelectAdapter(SettingItemPageShowUnitSettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count follows the activity's unitNames, zero while that array is null.
        return activity.unitNames == null ? 0 : activity.unitNames.length;
    }

    /**
     * Get data
     */
    @Override
    public Object getItem(int position) {
    	// Returns the position itself as an Integer, not the unit name.
    	return position;
    }

    /**
     * Get row Id
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Get row view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Recycled rows are rebound completely, so a reused view never keeps another position's
    	// title, check state or tags.
    	if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_selector_item3, null);
        }
    	
    	TextView mainTitle = (TextView) convertView.findViewById(R.id.textViewMainTitle);
    	CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkTemplateIsSelected);

    	// The position is stored in the row's tag and in the box's tag, and onClick and
    	// onCheckedChanged read it back from there.
    	convertView.setTag(position);
    	convertView.setOnClickListener(this);

		mainTitle.setText(activity.unitNames[position]);
		
		
		checkBox.setTag(position);
		checkBox.setChecked((activity.selectedIndex == position));
		checkBox.setOnCheckedChangeListener(this);
        
        return convertView;
    }
    
    @Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
    	CheckBox templateIsSelectedCheckBox = (CheckBox) checkBox;

        if (templateIsSelectedCheckBox != null) {
            // The tag set in getView tells which row's box changed.
            int index = (Integer) templateIsSelectedCheckBox.getTag();

            // Unchecking a box, or checking the row already selected, stores nothing. For example,
            // in tab 1 with length units, checking row 2 stores 12 and closes the page.
            if (isChecked && index != activity.selectedIndex) {
            	activity.selectedIndex = index;

                // the unit is stored as group * 10 + index
            	if (activity.unitType == 0)
            		AppConfig.getInstance(null).setUnitLength(activity.tabIndex * 10 + activity.selectedIndex);
            	else if (activity.unitType == 1)
            		AppConfig.getInstance(null).setUnitArea(activity.tabIndex * 10 + activity.selectedIndex);
            	
        		Intent intent = new Intent();
        		intent.putExtra("StringUnit", activity.unitNames[index]);
        		// The caller reads the chosen name from "StringUnit".
        		activity.setResult(Activity.RESULT_OK, intent);
        		activity.finish();
            }

            // Re-syncs the box with selectedIndex, so trying to uncheck the selected row leaves it
            // checked.
            if (templateIsSelectedCheckBox != null)
                templateIsSelectedCheckBox.setChecked(activity.selectedIndex == index);

            // Redraws every row so the other boxes lose their check marks.
            notifyDataSetChanged();
        }
	}

	@Override
	public void onClick(View v) {
		// The row's tag holds its position, set in getView.
		int position = (Integer) v.getTag();
		
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkTemplateIsSelected);
		
		if (checkBox != null)
			checkBox.setChecked(true);
		
		
		// selectedIndex must be updated before the stored value is computed from it below. For
		// example, in tab 0 tapping row 3 stores 3.
		activity.selectedIndex = position;
		
		// Redraws through the activity's adapter field, which must refer to this adapter for the
		// check marks to refresh.
		activity.adapter.notifyDataSetChanged();

		// the unit is stored as group * 10 + index
    	if (activity.unitType == 0)
    		AppConfig.getInstance(null).setUnitLength(activity.tabIndex * 10 + activity.selectedIndex);
    	else if (activity.unitType == 1)
    		AppConfig.getInstance(null).setUnitArea(activity.tabIndex * 10 + activity.selectedIndex);
    	
		Intent intent = new Intent();
		intent.putExtra("StringUnit", activity.unitNames[position]);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
