/*
 * Dialog button handler that asks the activity to remove the selected items through
 * removeSelected, whatever button index it receives.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class ClearSelectionClickListener implements DialogInterface.OnClickListener {
    final CustomListviewAdapterCaculateActivity activity;

    ClearSelectionClickListener(CustomListviewAdapterCaculateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeSelected();
    }
}
