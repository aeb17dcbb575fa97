/*
 * Item click handler that passes the clicked position to params.itemListener, then dismisses the
 * dialog unless it is a single-choice list, which stays open.
 */
package com.garnovex.customwidget;

import android.view.View;
import android.widget.AdapterView;

class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {
    final AlertParams params;
    final CustomAlertNewController              controller;

    SingleChoiceItemClickListener(final AlertParams params, final CustomAlertNewController controller) {
        this.params     = params;
        this.controller = controller;
    }

    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // itemListener must be non-null; AlertParams installs this handler only in that case.
        params.itemListener.onClick(controller.dialogInterface, position);
        if (!params.isSingleChoice) {
            controller.dialogInterface.dismiss();
        }
    }
}
