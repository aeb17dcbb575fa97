/*
 * List adapter for one page of CommonManagerPageListActivity; the row count and row contents come
 * from the activity's page state (pageIndex, pageItemIndexes, buildItemLabels), and the adapter
 * also listens to each row's checkbox. getView inflates or recycles a row, wires its horizontal
 * scroller to follow the one in listHead, rebuilds one TextView per title, fills the texts, and
 * sets the point-style icon and the checkbox state. onCheckedChanged writes each check back into
 * the activity's item states, then updates checkedCount, the select-all box and the page title.
 * While hasPendingRefresh is set, it also keeps selectedPositions in step with the checks.
 */
package com.garnovex.customtemplete;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomHScrollView;

import java.util.ArrayList;
import java.util.List;

public class ManagerPageListAdapter extends BaseAdapter implements OnCheckedChangeListener {
	private LayoutInflater inflater;
	public List<ManagerPageListItemHolder> items = new ArrayList<ManagerPageListItemHolder>();
	final CommonManagerPageListActivity activity;

	private int lastCount = -1;
	
	private Context context;

	public ManagerPageListAdapter(CommonManagerPageListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if(lastCount != activity.getPageItemCount(activity.pageIndex)){
			lastCount = activity.getPageItemCount(activity.pageIndex);
		}
		
		// Queries the activity on every call, so the count tracks pageIndex as pages change.
		return activity.getPageItemCount(activity.pageIndex);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ManagerPageListItemHolder holder;
		int titleLenght = activity.titles.size();

		if (convertView == null) {
			// The holder caches the row's subviews so that a recycled convertView skips the
			// lookups.
			holder = new ManagerPageListItemHolder(activity);
			convertView = inflater.inflate(R.layout.layout_common_feature_manager_page_list_item, null);
			holder.layoutItem = (LinearLayout) convertView.findViewById(R.id.layoutItem);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBoxIsSelected);
			holder.scrollView = (CustomHScrollView) convertView.findViewById(R.id.headHorizontalScrollView);

			holder.icon = (ImageView) convertView.findViewById(R.id.imageviewPointStyle);
			holder.indexText = (TextView) convertView.findViewById(R.id.textIndex);

			CustomHScrollView temp = (CustomHScrollView) activity.listHead
					.findViewById(R.id.headHorizontalScrollView);
			// Added once per inflated row; the header scroller then pushes its offsets to this
			// row's scroller through smoothScrollTo.
			temp.addScrollListener(new ActivityScrollSyncListener(activity, holder.scrollView));
			convertView.setTag(holder);
		} else {
			holder = (ManagerPageListItemHolder) convertView.getTag();
		}

		// Alternating pressed-state backgrounds: odd positions use grey/grey and even positions
		// use white/grey.
		if ((position % 2) != 0) {
			holder.layoutItem
					.setBackgroundResource(R.drawable.listview_pressed_grey_grey);
		} else {
			holder.layoutItem
					.setBackgroundResource(R.drawable.listview_pressed_white_grey);
		}
		
		// The row at lastPageIndex overrides that choice with a flat light-grey colour, which
		// replaces the pressed-state drawable.
		if(activity.lastPageIndex == position){
			holder.layoutItem.setBackgroundColor(0xffe8e8e8);
		}

		TextView[] itemList = new TextView[titleLenght];
		LinearLayout itemLayout = (LinearLayout) convertView
				.findViewById(R.id.layoutTextItems);
		itemLayout.setClickable(true);

		// Removes the previous bind's cells before titleLenght new ones are added.
		itemLayout.removeAllViews();

		// 以下设置新的TextView 加入到LinearLayout中去
		for (int i = 0; i < titleLenght; i++) {
			TextView tv = new TextView(this.context);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			activity.styleHeaderColumn(tv, titleLenght);
			tv.setTextColor(activity.getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));

			itemLayout.addView(tv);
			itemList[i] = tv;
		}

		// 以下设置TextView内容
		// 第一列的序号固定
		int itemId = activity.pageItemIndexes.get(position);
		// Entry 0 is the index text and entries 1 to titleLenght are the cells, so 4 titles need 5
		// entries. An empty list skips filling, which leaves the new cells blank and indexText
		// with its last text.
		ArrayList<String> data = activity.buildItemLabels(itemId);
		
		if(data.size()>0){
			holder.indexText.setText(String.valueOf(data.get(0)));

			for (int i = 0; i < titleLenght; i++) {
				String str = data.get(i+1);
				itemList[i].setText(str);
			}
		}

		// A result of -1 means no icon resource, and the ImageView is then left unchanged.
		if(activity.getItemIcon(position, activity.lastSelectedIndex) != -1)
			holder.icon.setImageResource(activity.getItemIcon(position, activity.lastSelectedIndex));

		if (activity.mode == 1) {
			// The position is range-checked against the item states first; the tag stores the
			// position so onCheckedChanged can find the matching state.
			if (position < activity.getItems().size() && holder.checkBox != null) {
				holder.checkBox.setTag(Integer.valueOf(position));
				holder.checkBox.setVisibility(activity.getItems().get(position).visible ? View.VISIBLE : View.INVISIBLE);
				holder.checkBox.setChecked(activity.getItems().get(position).checked);
				// On a recycled box, the listener from an earlier bind is still attached, so the
				// setChecked call above can call onCheckedChanged, which writes the same value
				// back under the new tag.
				holder.checkBox.setOnCheckedChangeListener(this);
			}
		} else {
			// Outside mode 1, a hidden box is GONE rather than INVISIBLE, so it takes no space.
			holder.checkBox.setVisibility(activity.getItems().get(position).visible ? View.VISIBLE : View.GONE);
		}

		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag is the position stored in getView.
		Integer index = (Integer) buttonView.getTag();
		this.activity.getItems().get(index).checked = isChecked;

		int checkedCount = 0;

		for (ManagerPageListItemState state : this.activity.getItems()) {
			if (state.checked)
				checkedCount++;
		}
		
		activity.checkedCount = checkedCount;

		// checkedCount counts every item state, while getCount is the page's row count: with 10
		// rows, 10 checks tick the select-all box and show recordCount, fewer checks show the
		// checked count, and more change neither.
		if (checkedCount == getCount()) {
			this.activity.checkBoxAll.setChecked(true);
			activity.setPageTitle(activity.recordCount);
		} else if (checkedCount < getCount()) {
			this.activity.checkBoxAll.setChecked(false);
			activity.setPageTitle(checkedCount);
		}

		boolean flag = false;
		// selectedPositions is maintained only while hasPendingRefresh is set.
		if (this.activity.hasPendingRefresh) {
			if (checkedCount != this.activity.getItems().size()) {
				if (isChecked == true)
				{
					// Adds index only when it is absent, so this path adds no duplicates.
					for (int i = 0; i < this.activity.selectedPositions.size(); i++) {
						if (this.activity.selectedPositions.get(i).intValue() == index.intValue()) {
							flag = true;
							break;
						}
					}
					if(flag == false){
						this.activity.selectedPositions.add(index);
					}
				}else
				{
					// Unchecking clears allChecked and removes the first entry equal to index.
					this.activity.allChecked = false;
					for (int i = 0; i < this.activity.selectedPositions.size(); i++) {
						if (this.activity.selectedPositions.get(i).intValue() == index.intValue()) {
							this.activity.selectedPositions.remove(i);
							break;
						}
					}
					
				}
			} else {
				// When every item is checked, the list is rebuilt from scratch with all checked
				// indexes in ascending order.
				ArrayList<Integer> temp = new ArrayList<Integer>();
				for (int i = 0; i < this.activity.getItems().size(); i++) {
					if (this.activity.getItems().get(i).checked)
						temp.add(new Integer(i));
				}
				this.activity.selectedPositions.clear();
				this.activity.selectedPositions = temp;
			}
		}
	}
	
	

}
