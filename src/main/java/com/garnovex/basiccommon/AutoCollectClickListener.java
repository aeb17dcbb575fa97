/*
 * Dialog confirm handler that starts the manager's automatic-collect task anyway after failed
 * quality checks, using the manager as listener, then tells the UI callback if one is set.
 */
package com.garnovex.basiccommon;

import android.content.DialogInterface;

class AutoCollectClickListener implements DialogInterface.OnClickListener {

    final PageCollectManager owner;

    AutoCollectClickListener(PageCollectManager panel) {
        owner = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.autoTask.start(owner);
        if(null != owner.uiCallback)
            owner.uiCallback.onAutoCollectStarted();
    }
}
