/*
 * Dialog button handler that removes nothing itself: it asks the activity to show its removal
 * confirmation through showRemoveConfirm, ignoring the button index.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class ClearSelectionConfirmListener implements DialogInterface.OnClickListener {
    final CustomListviewAdapterCaculateActivity activity;

    ClearSelectionConfirmListener(CustomListviewAdapterCaculateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showRemoveConfirm();
    }
}
