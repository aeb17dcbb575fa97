package com.garnovex.epstar.epline;

import android.content.DialogInterface;

/**
 * Passes the chosen dialog row to onItemMenuChosen, then dismisses the dialog.
 */
class EPLineManagerNewFileListener implements DialogInterface.OnClickListener {
    final EPLineManagerNewEPLineFileActivity activity;

    EPLineManagerNewFileListener(EPLineManagerNewEPLineFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        activity.onItemMenuChosen(position);

        dialog.dismiss();
    }
}
