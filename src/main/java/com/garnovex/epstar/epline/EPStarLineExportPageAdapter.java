/*
 * Backs a single-choice list of strings in which each row shows one string and a checkbox. The
 * chosen row lives in the activity's selectedIndex, not in the adapter. Row clicks and checkbox
 * changes both write selectedIndex and ask for a redraw, and getView re-derives every checkbox
 * from it, so at most one bound row shows as checked.
 */
package com.garnovex.epstar.epline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garnovex.egstar.R;

import java.util.LinkedList;

class EPStarLineExportPageAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    final EPStarLineExportPageActivity activity;
    private Context context;
    private LayoutInflater inflater;
    private LinkedList<String> items;

    public EPStarLineExportPageAdapter(EPStarLineExportPageActivity activity, Context c) {
        this.activity = activity;
        this.context = c;
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    /**
     * Creates the list on first use, so callers fill it through the returned reference. getCount
     * reads the same field and reports 0 until the list exists.
     */
    public LinkedList<String> getItems() {
        if (this.items == null) {
            this.items = new LinkedList<>();
        }
        return this.items;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int itemIndex) {
        // Returns the position itself, not the string; the text must be read through getItems().
        return Integer.valueOf(itemIndex);
    }

    @Override
    public long getItemId(int itemIndex) {
        return itemIndex;
    }

    @Override
    public View getView(int itemIndex, View itemView, ViewGroup parent) {
        if (itemView == null) {
            itemView = this.inflater.inflate(R.layout.layout_selector_item3, null);
        }
        // The tag is rewritten on every bind because a recycled row can show another position. The
        // click and check handlers read the position back from it.
        itemView.setTag(Integer.valueOf(itemIndex));
        itemView.setOnClickListener(this);
        ((TextView) itemView.findViewById(R.id.textViewMainTitle)).setText(this.items.get(itemIndex));
        CheckBox checkTemplateIsSelected = (CheckBox) itemView.findViewById(R.id.checkTemplateIsSelected);
        if (checkTemplateIsSelected != null) {
            checkTemplateIsSelected.setTag(Integer.valueOf(itemIndex));
            // The tag is already updated, so if the listener from an earlier bind fires here, it
            // acts on the new position.
            checkTemplateIsSelected.setChecked(this.activity.selectedIndex == itemIndex);
            checkTemplateIsSelected.setOnCheckedChangeListener(this);
        }
        return itemView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckBox checkTemplateIsSelected = (CheckBox) buttonView;
        if (checkTemplateIsSelected != null) {
            int index = ((Integer) checkTemplateIsSelected.getTag()).intValue();
            // Only checking a different row moves the selection; unchecking leaves selectedIndex
            // unchanged.
            if (isChecked && index != this.activity.selectedIndex) {
                this.activity.selectedIndex = index;
            }
            if (checkTemplateIsSelected != null) {
                // Re-applies the state from selectedIndex, so the selected box cannot be turned
                // off: with selectedIndex 2, unchecking row 2 re-checks it.
                checkTemplateIsSelected.setChecked(this.activity.selectedIndex == index);
            }
            // A full redraw lets getView clear the previously selected row's box.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int position = ((Integer) view.getTag()).intValue();
        CheckBox checkTemplateIsSelected = (CheckBox) view.findViewById(R.id.checkTemplateIsSelected);
        if (checkTemplateIsSelected != null) {
            checkTemplateIsSelected.setChecked(true);
        }
        // This also covers rows without a checkbox, where no check callback updates the selection.
        this.activity.selectedIndex = position;
        this.activity.adapter.notifyDataSetChanged();
    }
}
