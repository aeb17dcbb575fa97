/*
 * Dialog confirm handler that starts the manager's smoothing task for the epoch count captured at
 * construction, with the manager as listener. It then shows the start tip and sends the started
 * notification when a UI callback is set.
 */
package com.garnovex.basiccommon;

import android.content.DialogInterface;

import com.garnovex.egstar.R;

class SmoothCollectClickListener implements DialogInterface.OnClickListener {

    final PageCollectManager owner;
    final int index;

    SmoothCollectClickListener(PageCollectManager panel, int num) {
        owner = panel;
        index = num;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.smoothTask.startLoad(index, owner);
        if(null != owner.uiCallback)
            owner.uiCallback.showTips(owner.activity.getResources().getString(R.string.global_collect_smooth_start));
        if(null != owner.uiCallback)
            owner.uiCallback.onSmoothCollectStarted();
    }
}
