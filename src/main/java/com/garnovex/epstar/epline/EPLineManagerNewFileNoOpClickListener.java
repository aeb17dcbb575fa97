/*
 * Dialog click listener with an empty onClick. It holds the new-file activity reference, but a
 * click changes no state and triggers no action.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;

class EPLineManagerNewFileNoOpClickListener implements DialogInterface.OnClickListener {
    final EPLineManagerNewEPLineFileActivity activity;

    EPLineManagerNewFileNoOpClickListener(EPLineManagerNewEPLineFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
