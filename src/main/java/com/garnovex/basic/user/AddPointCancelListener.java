/*
 * Handles the add-point dialog's cancel button with an empty body, so cancelling never reaches the
 * fragment's callback.
 */
package com.garnovex.basic.user;

import android.content.DialogInterface;

class AddPointCancelListener implements DialogInterface.OnClickListener {
    final AddPointDialogFragment fragment;

    AddPointCancelListener(AddPointDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
