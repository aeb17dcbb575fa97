/*
 * Negative button of the update dialog. It closes the dialog and sets the shared prompt flag to
 * false, which the checking dialog and the check toasts consult.
 */
package com.garnovex.report;

import android.content.DialogInterface;

class SkipUpdateClickListener implements  DialogInterface.OnClickListener
{
    final UpdateManager owner;
    SkipUpdateClickListener(UpdateManager owner)
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int i)
    {
        dialog.dismiss();
        owner.setPromptEnabled(false);
    }
}
