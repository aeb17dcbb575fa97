package com.garnovex.egstar.project;

import android.content.DialogInterface;

class CloseListener
    implements DialogInterface.OnClickListener
{
    final ProjectPopupMenuActivity activity;

    CloseListener(ProjectPopupMenuActivity paramActivity)
    {
        this.activity = paramActivity;
    }

    /**
     * Only finishes the activity. No result is set and no SicClient call is made.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        this.activity.finish();
    }
}
