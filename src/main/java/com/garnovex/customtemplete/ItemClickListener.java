/*
 * Item-click handler for the page list: in mode 1 it toggles the checked flag of the clicked item
 * and refreshes the adapter, and otherwise it asks the activity to style the clicked view.
 */
package com.garnovex.customtemplete;

import android.view.View;

import com.garnovex.listview.OnItemClickListener;
import com.garnovex.listview.ZrcListView;

class ItemClickListener implements OnItemClickListener {
	final CommonManagerPageListActivity activity;

	ItemClickListener(CommonManagerPageListActivity commonManagerPageListActivity) {
		activity = commonManagerPageListActivity;
	}

	@Override
	public void onItemClick(ZrcListView parent, View view, int index, long count) {
		if (activity.mode == 1) {
			// Only the entry where i equals index is touched, so a click past the end of the items
			// list toggles nothing.
			for (int i = 0; i < activity.getItems().size(); i++) {
				if (index == i) {
					ManagerPageListItemState state = activity.getItems().get(i);

					if (state.checked)
						state.checked = false;
					else
						state.checked = true;
				}
			}

			if(activity.adapter!=null)
			{
				activity.adapter.notifyDataSetChanged();
			}

		} else {
			activity.styleItemView(view, index);
		}

	}
}
