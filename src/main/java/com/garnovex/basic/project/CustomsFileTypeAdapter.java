/*
 * List adapter that draws a check box for each name in the file-type activity's fieldNames. A box
 * shows as checked when its position is in selectedFieldIndices. A holder stored as the row's tag
 * lets recycled rows be refilled. Every bind gives the box a new CustomsFileTypeCheckListener,
 * which updates the selection on user toggles.
 */
package com.garnovex.basic.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.garnovex.egstar.R;

class CustomsFileTypeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    final SurveyPointManagerPageCustomsFileTypeActivity activity;

    public CustomsFileTypeAdapter(SurveyPointManagerPageCustomsFileTypeActivity owner, Context c) {
        activity = owner;
        this.context = c;
        // "layout_inflater" equals Context.LAYOUT_INFLATER_SERVICE, so the standard LayoutInflater
        // is obtained.
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        // Returns 0 while fieldNames is null, giving an empty list instead of an exception.
        if (activity.fieldNames == null)
            return 0;
        return activity.fieldNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Position doubles as item and ID; the adapter reads names by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomsFileTypeViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_project_manage_point_export_tools_panel_checkbox_item, null);

            holder = new CustomsFileTypeViewHolder(activity);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxEntityName);

            convertView.setTag(holder);
        } else {
            holder = (CustomsFileTypeViewHolder) convertView.getTag();
        }

        String name = activity.fieldNames.get(position);
        holder.checkBox.setText(name);
        // The tag tells the listener which position this box currently shows, since recycling
        // moves boxes between rows.
        holder.checkBox.setTag(position);

        boolean isChecked = false;
        // For example, with selection [1, 4], position 4 is found on the second pass and the box
        // is checked.
        for (int i = 0; i < activity.selectedFieldIndices.size(); i++) {
            if (position == activity.selectedFieldIndices.get(i)) {
                isChecked = true;
                break;
            }
        }

        // If a recycled box changes state here, its old listener runs with the new tag but finds
        // the selection already matching, so only updateCandidateShow has an effect.
        holder.checkBox.setChecked(isChecked);
        holder.checkBox.setOnCheckedChangeListener(new CustomsFileTypeCheckListener(this));

        return convertView;
    }
}
