/*
 * Item click handler for multi-choice lists. It records the list's new checked state for the
 * clicked row and reports it to the multi-choice listener.
 */
package com.garnovex.customwidget;

import android.view.View;
import android.widget.AdapterView;

class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {
    final AlertParams params;
    final CustomAlertNewController.RecycleListView listView;
    final CustomAlertNewController              controller;

    MultiChoiceItemClickListener(final AlertParams params,
            final CustomAlertNewController.RecycleListView listView, final CustomAlertNewController controller) {
        this.params     = params;
        this.listView   = listView;
        this.controller = controller;
    }

    public void onItemClick(AdapterView parent, View v, int position, long id) {
        if (params.checkedItems != null) {
            // ListView has already toggled the row when this runs, so isItemChecked gives the new
            // value; null checkedItems, as in cursor lists, skips recording.
            params.checkedItems[position] = listView.isItemChecked(position);
        }
        params.multiChoiceListener.onClick(controller.dialogInterface, position, listView.isItemChecked(position));


    }
}
