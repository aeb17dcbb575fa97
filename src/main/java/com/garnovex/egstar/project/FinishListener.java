/*
 * Dialog click listener that finishes the popup menu activity on any button, setting no result
 * here.
 */
package com.garnovex.egstar.project;

import android.content.DialogInterface;

class FinishListener
    implements DialogInterface.OnClickListener
{
    final ProjectPopupMenuActivity activity;

    FinishListener(ProjectPopupMenuActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.finish();
    }
}
