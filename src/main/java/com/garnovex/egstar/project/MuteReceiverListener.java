/*
 * Dialog click listener that calls setVoiceEnable(false) on the SicClient singleton, then finishes
 * the popup menu activity; the client call happens before finish.
 */
package com.garnovex.egstar.project;

import android.content.DialogInterface;

import com.garnovex.gnss.config.SicClient;

class MuteReceiverListener
    implements DialogInterface.OnClickListener
{
    final ProjectPopupMenuActivity activity;

    MuteReceiverListener(ProjectPopupMenuActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        SicClient.getInstance().setVoiceEnable(false);
        this.activity.finish();
    }
}
