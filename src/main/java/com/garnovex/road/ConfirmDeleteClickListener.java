/*
 * Confirms a deletion: when this button is pressed, it removes the activity's current item and
 * then refreshes the list.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class ConfirmDeleteClickListener implements
        DialogInterface.OnClickListener {


    final DeleteDataClickListener parent;

    ConfirmDeleteClickListener(DeleteDataClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.removeItem(this.parent.activity.currentPosition);
        // The refresh comes after the removal so the shown list no longer contains the deleted
        // row.
        this.parent.activity.refreshList();
    }
}
