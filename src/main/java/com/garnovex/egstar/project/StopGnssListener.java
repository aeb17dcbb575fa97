package com.garnovex.egstar.project;

import android.content.DialogInterface;

import com.garnovex.gnss.config.SicClient;

class StopGnssListener
    implements DialogInterface.OnClickListener
{
    final ProjectPopupMenuActivity activity;

    StopGnssListener(ProjectPopupMenuActivity paramActivity)
    {
        this.activity = paramActivity;
    }

    /**
     * Disables voice on the SicClient instance first, then closes the activity.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        SicClient.getInstance().setVoiceEnable(false);
        this.activity.finish();
    }
}
