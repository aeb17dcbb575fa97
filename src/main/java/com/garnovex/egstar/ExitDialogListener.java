/*
 * Dialog button listener that ignores which button was pressed and always calls exitToHome on the
 * main activity it was given.
 */
package com.garnovex.egstar;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final EGStarMainActivity activity;

    ExitDialogListener(EGStarMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.exitToHome();
    }
}
