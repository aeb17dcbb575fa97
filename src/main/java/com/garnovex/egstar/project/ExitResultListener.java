/*
 * Dialog click listener that ends the popup menu activity with RESULT_OK and an "Exit" extra set
 * to true, for the starting activity to read.
 */
package com.garnovex.egstar.project;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ExitResultListener
    implements DialogInterface.OnClickListener
{
    final ProjectPopupMenuActivity activity;

    ExitResultListener(ProjectPopupMenuActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent();
        intent.putExtra("Exit", true);
        // The result is set before finish, because a result set after finishing is not delivered
        // to the caller.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
