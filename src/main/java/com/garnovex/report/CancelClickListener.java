/*
 * Cancel button of the download dialog: raises the owner's cancelled flag, which stops
 * ApkDownloadTask's copy loop, then closes the dialog.
 */
package com.garnovex.report;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final UpdateManager owner;
    CancelClickListener(UpdateManager owner)
    {
        this.owner = owner;
    }
    public void onClick(DialogInterface dialogInterface, int i)
    {
        owner.cancelled = true;
        dialogInterface.dismiss();
    }
}
