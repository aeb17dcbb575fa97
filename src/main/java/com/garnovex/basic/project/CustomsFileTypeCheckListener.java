/*
 * Applies a row check box toggle to the file-type activity's selectedFieldIndices, then asks the
 * activity to update its candidate display. Checking adds the tagged position if absent;
 * unchecking removes the first entry equal to it.
 */
package com.garnovex.basic.project;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class CustomsFileTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CustomsFileTypeAdapter adapter;

    CustomsFileTypeCheckListener(CustomsFileTypeAdapter owner) {
        adapter = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        CheckBox checkBox = (CheckBox)buttonView;
        // Unboxes the Integer tag set by CustomsFileTypeAdapter. A null or non-Integer tag throws.
        int position = (int) (checkBox.getTag());
        if (b) {
            boolean contained = false;
            for (int i = 0; i < adapter.activity.selectedFieldIndices.size(); i++) {
                if (position == adapter.activity.selectedFieldIndices.get(i)) {
                    contained = true;
                    break;
                }
            }

            // Prevents repeats; checking position 3 twice still leaves a single 3 in the list.
            if (!contained)
                adapter.activity.selectedFieldIndices.add(position);
        } else {
            for (int i = 0; i < adapter.activity.selectedFieldIndices.size(); i++) {
                if (position == adapter.activity.selectedFieldIndices.get(i)) {
                    // Removes by index, not by value, so the entry found at i is taken out.
                    adapter.activity.selectedFieldIndices.remove(i);
                    break;
                }
            }
        }

        adapter.activity.updateCandidateShow();
    }
}
