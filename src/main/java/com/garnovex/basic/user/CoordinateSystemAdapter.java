/*
 * Shows coordinate system names as single-choice rows and checks the row at the activity's
 * selectedIndex. Tapping a row, or checking a box whose tag differs from the current selection,
 * stores that index. It then returns the name and index in a RESULT_OK intent and finishes the
 * activity.
 */
package com.garnovex.basic.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;

import com.garnovex.egstar.R;

import java.util.LinkedList;

class CoordinateSystemAdapter extends BaseAdapter
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    final UserItemPageCoordinateSystemSelectActivity activity;
    private LinkedList<String> items;

    private LayoutInflater inflater;

    private Context context;

    public CoordinateSystemAdapter(UserItemPageCoordinateSystemSelectActivity activity, Context mContext) {
        super();
        this.activity = activity;
        this.context = mContext;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Creates the list on first call, so callers can add names before any row is drawn; getCount
     * reports 0 until then.
     */
    public LinkedList<String> getItems() {
        if(items == null) {
            items = new LinkedList<String>();
        }
        return items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the name; names come from getItems.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled row when one is given and inflates the single-choice layout only
        // otherwise.
        if (view == null) {
            view = inflater.inflate(R.layout.custom_select_dialog_singlechoice, null);
        }
        // onClick reads this position tag back to know which row was tapped.
        view.setTag(Integer.valueOf(position));
        view.setOnClickListener(this);

        CheckedTextView checkTextView = (CheckedTextView) view;
        if (checkTextView != null) {
            // items cannot be null here, because getCount returns 0 while it is null and no rows
            // are then requested.
            checkTextView.setText(items.get(position));
            checkTextView.setTag(Integer.valueOf(position));
            checkTextView.setChecked(activity.selectedIndex == position);

        }
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckBox checkBox = (CheckBox) buttonView;
        if (checkBox != null) {
            int position = (Integer) checkBox.getTag();
            // Only a newly checked box that differs from the current selection returns a result;
            // unchecking, or checking the same row, just resyncs the box and refreshes.
            if (isChecked && position != activity.selectedIndex) {
                activity.selectedIndex = position;

                Intent intent = new Intent();
                intent.putExtra("CoordinateSystemSelected", activity.adapter.getItems().get(position));
                intent.putExtra("CoordinateSystemIndex", position);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }

            if (checkBox != null) {
                checkBox.setChecked(activity.selectedIndex == position);
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();

        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkTemplateIsSelected);
        if (checkBox != null) {
            checkBox.setChecked(true);
        }

        // The selection is stored before the result is built, so a redraw checks the tapped row.
        activity.selectedIndex = position;
        activity.adapter.notifyDataSetChanged();

        Intent intent = new Intent();
        // The name goes under CoordinateSystemSelected and the zero-based index under
        // CoordinateSystemIndex.
        intent.putExtra("CoordinateSystemSelected", activity.adapter.getItems().get(position));
        intent.putExtra("CoordinateSystemIndex", position);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
