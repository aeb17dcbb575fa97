/*
 * Consumes the first Back press on the download dialog (repeat count 0) so Back cannot close it;
 * other keys and repeats return false and get default handling.
 */
package com.garnovex.report;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements  DialogInterface.OnKeyListener
{
    final UpdateManager owner;
    BackKeyListener(UpdateManager owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            return true;
        else
            return false;
    }
}
