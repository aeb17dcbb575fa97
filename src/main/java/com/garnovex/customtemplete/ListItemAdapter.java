/*
 * Adapter that lets the activity build each row view and then binds the row's checkbox to the
 * matching ListItemState. The row count comes from getItemCount rather than from the state list,
 * so getView skips binding while the state list is empty. When a row checkbox changes, the adapter
 * writes the new value back and recounts the checked rows. It then updates the activity's
 * hasSelection, selectedCount, counter text and select-all box.
 */
package com.garnovex.customtemplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garnovex.egstar.R;

public class ListItemAdapter extends BaseAdapter implements  CompoundButton.OnCheckedChangeListener
{
	private LayoutInflater inflater;
	private Context context;
	final CustomListviewAdapterActivity activity;
	
	public ListItemAdapter(CustomListviewAdapterActivity customListViewAdapterActivity, Context context){
		activity = customListViewAdapterActivity;
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
	public int getCount() {
		return activity.getItemCount();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = activity.createItemView(position, convertView, parent, inflater);
		if (view != null){
			//为选择框设置标签、事件、选中状态。
			CheckBox cb = activity.getItemCheckBox(view);
			if(activity.getItems().size()!=0)
			{
				ListItemState listItemState = activity.getItems().get(position);
				if (null != cb && null != listItemState){
					// The tag carries the position for onCheckedChanged. The listener is attached
					// before setChecked, so restoring the state on a recycled checkbox fires it
					// whenever the state differs, which keeps the count current.
					cb.setTag(Integer.valueOf(position));
					cb.setOnCheckedChangeListener( this);
					cb.setVisibility(listItemState.selectable ? View.VISIBLE:View.GONE);
					cb.setChecked(listItemState.checked);
				}
			}	
		}
		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		//找到被点击的复选框下标，赋值给数据中的相应点。
		Integer index = (Integer)buttonView.getTag();
		activity.getItems().get(index).checked = isChecked;
		//设置编辑标志
		int selectedCount = 0;
		for(ListItemState listItemState : activity.getItems()){
			selectedCount = listItemState.checked? selectedCount + 1: selectedCount;
		}
		if(selectedCount>0)
			activity.hasSelection = true;
		else
			activity.hasSelection = false;
		//显示项目计数
		activity.supportInvalidateOptionsMenu();
		String menuTitleFormat = String.format(activity.getResources().getString(R.string.LayerManagerMenuTitleFormate), selectedCount);
		activity.numberText.setText(menuTitleFormat);
		//设置CustomTemplate的选择数,调整全选框时使用
		activity.selectedCount = selectedCount;
		
		// Example with 3 rows: 3 checked sets the select-all box and 2 clears it. Clearing it runs
		// the activity's onCheckedChanged, whose selectedCount guard keeps the other rows checked.
		if (selectedCount == activity.getItemCount())
		{
			activity.checkAllBox.setChecked(true);
		}
		else if (selectedCount < activity.getItemCount())
		{
			activity.checkAllBox.setChecked(false);
		}

	}
	
}
