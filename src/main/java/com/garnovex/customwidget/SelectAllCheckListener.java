/*
 * Select-all checkbox listener for MultipleSelectDialogFragment. It writes the checkbox's new
 * state into every entry of checkedStates, then asks the adapter to redraw so each row checkbox
 * matches.
 */
package com.garnovex.customwidget;

import android.widget.CompoundButton;

class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final MultipleSelectDialogFragment fragment;

    SelectAllCheckListener(MultipleSelectDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int index;
        if(isChecked) {
            for(index = 0; index < this.fragment.checkedStates.size(); ++index) {
                this.fragment.checkedStates.set(index, Boolean.valueOf(true));
            }
        }
        else {
            for(index = 0; index < this.fragment.checkedStates.size(); ++index) {
                this.fragment.checkedStates.set(index, Boolean.valueOf(false));
            }
        }

        // onCreateDialog attaches this listener before it assigns the adapter field; this check
        // covers a null adapter.
        if(this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
