/*
 * Dialog click listener that finishes the given popup menu activity on any button, without calling
 * setResult itself.
 */
package com.garnovex.egstar.project;

import android.content.DialogInterface;

class CloseListener
    implements DialogInterface.OnClickListener
{
    final ProjectPopupMenuActivity activity;

    CloseListener(ProjectPopupMenuActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.finish();
    }
}
