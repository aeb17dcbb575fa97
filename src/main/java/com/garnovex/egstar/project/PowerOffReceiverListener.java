/*
 * Dialog click listener that calls powerOff on the SicClient singleton and then finishes the popup
 * menu activity; power-off is requested before finish runs.
 */
package com.garnovex.egstar.project;

import android.content.DialogInterface;

import com.garnovex.gnss.config.SicClient;

class PowerOffReceiverListener
    implements DialogInterface.OnClickListener
{
    final ProjectPopupMenuActivity activity;

    PowerOffReceiverListener(ProjectPopupMenuActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        SicClient.getInstance().powerOff();
        this.activity.finish();
    }
}
