/*
 * Feeds a ListView from the activity, which supplies the row count, the row views and the
 * CheckableItem list. The adapter only binds each row's checkbox to the matching item's visible
 * and checked flags. When a box is toggled, the item is updated and all items are recounted. That
 * count then sets the activity's pendingChange flag, its options menu, its title text and its
 * select-all checkbox.
 */
package com.garnovex.basic.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garnovex.egstar.R;

public class CheckableListAdapter extends BaseAdapter implements
    CompoundButton.OnCheckedChangeListener {
    final CustomListviewAdapterCaculateActivity activity;
    private Context context;
    private LayoutInflater inflater;

    public CheckableListAdapter(CustomListviewAdapterCaculateActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        inflater = (LayoutInflater) this.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = activity.getItemView(position, convertView, parent, inflater);

        if (rowView != null) {
            CheckBox checkBox = activity.getItemCheckBox(rowView);
            // Guards the get below when the list is empty; the row is returned with its checkbox
            // left unbound.
            if (activity.getItems().size() == 0) {
                return rowView;
            }
            CheckableItem item = activity.getItems().get(position);
            if (item != null) {
                if (checkBox != null) {
                    // The tag carries the position back to onCheckedChanged. Tag and listener are
                    // set before setChecked, so if a recycled box changes state here, the callback
                    // runs for this row and writes back the value the item already holds.
                    checkBox.setTag(position);
                    checkBox.setOnCheckedChangeListener(this);
                    checkBox.setVisibility((item.visible) ? View.VISIBLE : View.GONE);
                    checkBox.setChecked(item.checked);
                }
            }
        }
        return rowView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag set in getView maps the box to its row, and the new state is stored in that item
        // before counting.
        Integer position = (Integer) buttonView.getTag();
        activity.getItems().get(position).checked = isChecked;
        String pageIndexStr;
        int currentCheckedCount = 0;
        // Counts from scratch over every item. For example, five items with two ticked give 2.
        for (CheckableItem item : activity.getItems()) {
            currentCheckedCount = item.checked ? currentCheckedCount + 1
                : currentCheckedCount;

        }
        // Any ticked item sets pendingChange and zero clears it; invalidateOptionsMenu then has
        // Android rebuild the menu so it can react to the flag.
        if (currentCheckedCount > 0) {
            activity.pendingChange = true;
        } else {
            activity.pendingChange = false;
        }

        activity.invalidateOptionsMenu();
        // The resource format string takes the count as its only argument.
        pageIndexStr = String.format(activity.getResources().getString(
            R.string.LayerManagerMenuTitleFormate), currentCheckedCount);

        activity.pageIndexView.setText(pageIndexStr);

        activity.lastCheckedCount = currentCheckedCount;
        // Select-all is ticked only when every item is checked and cleared when fewer are. A count
        // above getItemCount leaves it unchanged.
        if (currentCheckedCount == activity.getItemCount()) {
            activity.selectAllCheckBox.setChecked(true);

        } else if (currentCheckedCount < activity.getItemCount()) {
            activity.selectAllCheckBox.setChecked(false);

        }
    }
}
