/*
 * Handles a two-entry item menu on the section activity. The first entry reloads the data. The
 * second entry opens a confirmation dialog, and that dialog's positive button hands the deletion
 * to ConfirmDeleteClickListener.
 */
package com.garnovex.road;

import android.content.DialogInterface;

import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;

class DeleteDataClickListener implements
        DialogInterface.OnClickListener {


    final UserItemPageRoadDesignVtcSectionActivity activity;

    DeleteDataClickListener(final UserItemPageRoadDesignVtcSectionActivity parent) {
        activity = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // which is the position of the tapped entry: 0 loads, 1 asks before deleting, and any
        // other value only closes the menu.
        switch (which) {
            case 0:
                activity.loadData();
                break;
            case 1:
                final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
                        activity);

                builder.setTitleRes(R.string.global_tip);
                builder.setMessageRes(R.string.IsSureDeleteTheData);
                builder.setPositiveButtonRes(R.string.global_sure, new ConfirmDeleteClickListener(this));
                builder.setNegativeButtonRes(R.string.global_cancel, null);
                builder.show();
                break;
            default:
                break;
        }
        // The menu dialog is dismissed in every case, including after the confirmation has been
        // shown.
        dialog.dismiss();
    }
}
