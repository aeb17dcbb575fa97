/*
 * Shows each detail row as a label and a value, with the label taken from
 * activity.getFieldLabels() and the value from activity.detailItems at the same position. getCount
 * follows detailItems, so the label list must be at least as long or getView fails. Each row's
 * text views are cached in a SurveyMeasurePointDetailViewHolder kept in the view's tag.
 */
package com.garnovex.basic.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnovex.egstar.R;

class SurveyMeasurePointDetailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * getView overwrites this on every call; only the view's tag ties a row to its own holder.
	 */
	private SurveyMeasurePointDetailViewHolder viewHolder = null;
	final SurveyMearsurePointDetailedActivity activity; 

	public SurveyMeasurePointDetailAdapter(SurveyMearsurePointDetailedActivity activity,Context context) {
		this.activity = activity;
		
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}



	/**
	 * 获得条目个数
	 * @return 获取数据项目个数
	 */
	@Override
	public int getCount() {
		int value = 0;
		value = activity.detailItems.size();
		return value;
	}

	/**
	 * 获得某一个位置的条目数据
	 */
	@Override
	public Object getItem(int position) {
		
		// Returns null for every position; getView reads the data from the activity instead.
		return null;
	}

	/**
	 * 获得某一个条目的ID
	 */
	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * 绘制自定义的条目内容
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		//更新现有选项的内容
		if (null == view)
		{
			// A holder is created only for a newly inflated row; a recycled row gets its holder
			// back from the tag.
			viewHolder = new SurveyMeasurePointDetailViewHolder(activity);
			view = inflater.inflate(R.layout.layout_item_page_point_select_in_detaile, null);
			viewHolder.processText = (TextView) view.findViewById(R.id.headTextProrces);
			viewHolder.valueText = (TextView) view.findViewById(R.id.headTextValues);
			view.setTag(viewHolder);
		}else
		{
			viewHolder = (SurveyMeasurePointDetailViewHolder) view.getTag();
		}
		
		String fileName = activity.getFieldLabels().get(position);
		String file = activity.detailItems.get(position);
		
		viewHolder.processText.setText(fileName);	
		viewHolder.valueText.setText(file);	

		return view;
	}
}
