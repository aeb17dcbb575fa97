package com.garnovex.egstar.project;

import android.content.DialogInterface;

import com.garnovex.gnss.config.SicClient;

class ResetGnssListener
    implements DialogInterface.OnClickListener
{
    final ProjectPopupMenuActivity activity;

    ResetGnssListener(ProjectPopupMenuActivity paramActivity)
    {
        this.activity = paramActivity;
    }

    /**
     * Sends powerOff to the SicClient instance first, then closes the activity.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        SicClient.getInstance().powerOff();
        this.activity.finish();
    }
}
