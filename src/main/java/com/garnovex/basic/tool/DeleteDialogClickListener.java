/*
 * Handles a two-entry choice dialog for the clicked item. Index 0 reloads data through loadData.
 * Index 1 opens a second dialog asking to confirm deletion, which DeleteConfirmClickListener
 * carries out.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomAlertDialogBuilder;

class DeleteDialogClickListener implements DialogInterface.OnClickListener {
    final CustomListviewAdapterCaculateActivity activity;

    DeleteDialogClickListener(CustomListviewAdapterCaculateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.loadData();
                break;
            case 1:
                // Passing this lets the confirm listener reach the activity and its
                // clickedPosition.
                CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
                        activity);
                builder.setTitleRes(R.string.global_tip);
                builder.setMessageRes(R.string.IsSureDeleteTheData);
                builder.setPositiveButtonRes(R.string.global_sure,
                        new DeleteConfirmClickListener(this));
                builder.setNegativeButtonRes(R.string.global_cancel, null);
                builder.show();
                break;
        }

        // The choice dialog is dismissed for every index, including ones the switch ignores; the
        // confirm dialog is shown as a separate dialog.
        dialog.dismiss();
    }
}
