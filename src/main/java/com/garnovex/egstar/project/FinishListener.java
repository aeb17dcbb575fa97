package com.garnovex.egstar.project;

import android.content.DialogInterface;

class FinishListener
    implements DialogInterface.OnClickListener
{
    final ProjectPopupMenuActivity activity;

    FinishListener(ProjectPopupMenuActivity paramActivity)
    {
        this.activity = paramActivity;
    }

    /**
     * Closes the activity without setting a result or calling SicClient.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        this.activity.finish();
    }
}
