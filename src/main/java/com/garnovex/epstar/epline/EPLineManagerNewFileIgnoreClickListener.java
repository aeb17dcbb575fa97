/*
 * Dialog click listener whose onClick does nothing. It keeps the new-file activity it was built
 * with but does not touch it when clicked.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;

class EPLineManagerNewFileIgnoreClickListener implements DialogInterface.OnClickListener {
    final EPLineManagerNewEPLineFileActivity activity;

    EPLineManagerNewFileIgnoreClickListener(EPLineManagerNewEPLineFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
