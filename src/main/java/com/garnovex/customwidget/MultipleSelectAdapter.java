/*
 * List adapter for MultipleSelectDialogFragment that draws one row per item, with a label and a
 * checkbox, and reads and writes the fragment's checkedStates list. Each row and each checkbox
 * carries its position as a tag. A row click flips that position's state and redraws the list,
 * while a checkbox change stores its new state directly.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

class MultipleSelectAdapter extends BaseAdapter implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	final MultipleSelectDialogFragment fragment;
	private Context context;
	private LayoutInflater inflater;

	public MultipleSelectAdapter(MultipleSelectDialogFragment fragment,
			Context context) {
		this.fragment = fragment;
		this.context = context;
		this.inflater = ((LayoutInflater) this.context
				.getSystemService("layout_inflater"));
	}

	@Override
	public int getCount() {
		// A null item list yields an empty list rather than an exception.
		return (this.fragment.items == null) ? 0 : (this.fragment.items.size());
	}

	@Override
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater
					.inflate(R.layout.layout_selector_item6, null);
		}

		convertView.setTag(Integer.valueOf(position));
		convertView.setOnClickListener(this);

		this.fragment.items.size();

		TextView textView = (TextView) convertView
				.findViewById(R.id.textViewMainTitle);
		if (textView != null) {
			textView.setText(this.fragment.items.get(position));
		}

		CheckBox checkView = (CheckBox) convertView
				.findViewById(R.id.checkTemplateIsSelected);
		if (checkView != null) {
			// The tag is set before setChecked, so on a recycled row the listener still attached
			// fires for the new position with the value just read, leaving the state unchanged.
			checkView.setTag(Integer.valueOf(position));
			// checkedStates must be at least as long as items, or this get throws for the extra
			// rows.
			checkView.setChecked(this.fragment.checkedStates.get(position)
					.booleanValue());
			checkView.setOnCheckedChangeListener(this);
		}

		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckBox checkView = (CheckBox) buttonView;
		if (checkView != null) {
			int index = ((Integer) checkView.getTag()).intValue();
			this.fragment.checkedStates.set(index, Boolean.valueOf(isChecked));
		}
	}

	@Override
	public void onClick(View view) {
		int index = ((Integer) view.getTag()).intValue();
		// Example: a false state at index 2 becomes true, then notifyDataSetChanged rebinds the
		// rows so the checkbox shows it.
		this.fragment.checkedStates.set(index, Boolean.valueOf(
				!this.fragment.checkedStates.get(index).booleanValue()));
		this.fragment.adapter.notifyDataSetChanged();
	}
}
