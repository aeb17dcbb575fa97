/*
 * Confirm handler for deleting one entry. Through the outer listener's activity it removes the
 * item at clickedPosition, refreshes, then calls switchBottomBar(false).
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final DeleteDialogClickListener deleteListener;

    DeleteConfirmClickListener(DeleteDialogClickListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // clickedPosition is read when confirm is pressed, not when the dialog opened.
        deleteListener.activity.removeItem(deleteListener.activity.clickedPosition);
        deleteListener.activity.refresh();
        deleteListener.activity.switchBottomBar(false);
    }
}
