/*
 * Adapter that draws one page of rows for a CommonFeatureListFragment. The row count is
 * getPageRowCount for currentPage, and each row shows buildPageItems for the item index at
 * pageRowIndexes[position]. Every newly inflated row hooks its horizontal scroller to the
 * fragment's header scroller, and each bind rebuilds one TextView per entry in the fragment's
 * items list.
 */
package com.garnovex.customtemplete;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomHScrollView;

import java.util.ArrayList;
import java.util.List;

public class FeatureManagerPage1Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	public List<Page1ItemHolder> items = new ArrayList<Page1ItemHolder>();
	final CommonFeatureListFragment activity;

	private int lastCount = -1;
	
	private Context c;

	public FeatureManagerPage1Adapter(CommonFeatureListFragment act, Context context) {
		activity = act;
		c = context;
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if(lastCount != activity.getPageRowCount(activity.currentPage)){
			lastCount = activity.getPageRowCount(activity.currentPage);
		}
		
		// Asks the fragment again on every call, so the count follows currentPage as it changes.
		return activity.getPageRowCount(activity.currentPage);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Page1ItemHolder holder;
		int titleLenght = activity.items.size();
		
		if (convertView == null) {
			holder = new Page1ItemHolder();
			convertView = inflater.inflate(R.layout.layout_common_feature_manager_page_1_item, null);
			holder.layoutItem = (LinearLayout) convertView.findViewById(R.id.layoutItem);
			holder.headScrollView = (CustomHScrollView) convertView.findViewById(R.id.headHorizontalScrollView);
			holder.textIndex = (TextView)convertView.findViewById(R.id.textIndex);
			
			CustomHScrollView temp = (CustomHScrollView) activity.headLayout
					.findViewById(R.id.headHorizontalScrollView);
			// Runs only when a row is first inflated, so the header scroller gains one listener
			// per inflated row, and recycled rows reuse theirs.
			temp.addScrollListener(new HeaderScrollSyncListener(activity, holder.headScrollView));
			convertView.setTag(holder);
		} else {
			holder = (Page1ItemHolder) convertView.getTag();
		}

		// Odd positions get the status-grey background and even ones white; both branches are set
		// because a recycled row keeps its old colour.
		if ((position % 2) != 0) {
			holder.layoutItem.setBackgroundColor(activity.getResources().getColor(R.color.main_statue_background));
		} else {
			holder.layoutItem.setBackgroundColor(activity.getResources().getColor(R.color.white));
		}

		TextView[] itemList = new TextView[titleLenght];
		LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.layoutTextItems);
		itemLayout.setClickable(true);

		// Clears the previous bind's cells so a recycled row does not accumulate TextViews.
		itemLayout.removeAllViews();

		// 以下设置新的TextView 加入到LinearLayout中去
		for (int i = 0; i < titleLenght; i++) {
			TextView tv = new TextView(this.c);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			activity.applyColumnWidth(tv, titleLenght);
			tv.setTextColor(activity.getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));

			itemLayout.addView(tv);
			itemList[i] = tv;
		}
		
		int itemIndex = activity.pageRowIndexes.get(position);
		ArrayList<String> data = activity.buildPageItems(itemIndex);
		
		// Entry 0 is the index label and entries 1 to titleLenght are the cells, so with 3 columns
		// buildPageItems must return at least 4 entries.
		holder.textIndex.setText(String.valueOf(data.get(0)));

		// 以下设置TextView内容
		for (int i = 0; i < titleLenght; i++) {
			String str = data.get(i+1);
			itemList[i].setText(str);
		}
		
		return convertView;
	}
}
