/*
 * Passes the tapped dialog row index unchanged to the list activity's setPageTitle, then dismisses
 * the dialog.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;

class EPLineListActionListener implements DialogInterface.OnClickListener {
    final EPLineListActivity activity;

    EPLineListActionListener(EPLineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        activity.setPageTitle(position);

        // Dismissal comes after the activity call.
        dialog.dismiss();
    }
}
