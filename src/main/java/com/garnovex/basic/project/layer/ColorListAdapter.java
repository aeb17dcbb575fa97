/*
 * Adapter for the color selection activity: one row per DrawPresets text entry, each showing that
 * preset's text and a checkbox ticked when its position equals activity.selectedIndex. Choosing a
 * color ends the activity. Tapping a row, or ticking a box other than the current one, stores the
 * position in selectedIndex and returns it under colorSelectIndexKey with RESULT_OK before calling
 * finish. Both the row and its checkbox carry their position as a tag, which the handlers read
 * back.
 */
package com.garnovex.basic.project.layer;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomLayerFontView;
import com.garnovex.draw.DrawPresets;

class ColorListAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	final LayerConfigurationColorSelectActivity activity;

	private Context context;
	private LayoutInflater inflater;

	public ColorListAdapter(LayerConfigurationColorSelectActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return DrawPresets.getInstance().getTextCount();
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
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.layout_custom_view_selector_item, null);
		}
		view.setTag(position);
		view.setOnClickListener(this);
		
		CheckBox cb = (CheckBox)view.findViewById(R.id.checkTemplateIsSelected);
		if (cb != null) {
			// onCheckedChanged reads this tag, so it must be set before the box can report a
			// change.
			cb.setTag(position);
			cb.setChecked(this.activity.selectedIndex == position);
			cb.setOnCheckedChangeListener(this);
		}

		CustomLayerFontView textView = (CustomLayerFontView) view.findViewById(R.id.customLayerView);
		if (textView != null) {
			textView.setSymbolText(DrawPresets.getInstance().getText(position));
		}		
		
		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckBox cb = (CheckBox)buttonView;
		if (cb != null) {
			int checkedPosition = (int)(Integer)cb.getTag();
			// Unticking a box, or ticking the row that is already selected, selects nothing new
			// and does not close the activity.
			if( isChecked && checkedPosition != this.activity.selectedIndex) {
				this.activity.selectedIndex = checkedPosition;
				
				Intent intent = new Intent();
				intent.putExtra(ControlDataSourceGlobalUtil.colorSelectIndexKey, this.activity.selectedIndex);
				this.activity.setResult(Activity.RESULT_OK, intent);
				this.activity.finish();
			}
			
			if(cb != null) {
				// Keeps the box in step with the selection, so unticking the selected row (say row
				// 2 with selectedIndex 2) ticks it again.
				cb.setChecked(this.activity.selectedIndex == checkedPosition);
			}			
			
			this.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// The row tag set in getView gives the chosen position.
		this.activity.selectedIndex = (int)(Integer)v.getTag();
		this.activity.adapter.notifyDataSetChanged();
		
		Intent intent = new Intent();
		intent.putExtra(ControlDataSourceGlobalUtil.colorSelectIndexKey,  this.activity.selectedIndex);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
