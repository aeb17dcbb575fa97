package com.garnovex.egstar.project;

import android.content.DialogInterface;
import android.content.Intent;

class ExitResultListener
    implements DialogInterface.OnClickListener
{
    final ProjectPopupMenuActivity activity;

    ExitResultListener(ProjectPopupMenuActivity paramActivity)
    {
        this.activity = paramActivity;
    }

    /**
     * Hands RESULT_OK (-1) with an Exit extra of true back to the caller, then closes.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Intent localIntent = new Intent();
        localIntent.putExtra("Exit", true);
        this.activity.setResult(-1, localIntent);
        this.activity.finish();
    }
}
