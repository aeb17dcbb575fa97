/*
 * Dialog confirm handler that opens the manager's offset setting screen after the user accepts
 * failed quality checks.
 */
package com.garnovex.basiccommon;

import android.content.DialogInterface;

class OffsetSettingClickListener implements DialogInterface.OnClickListener {

    final PageCollectManager owner;

    OffsetSettingClickListener(PageCollectManager panel) {
        owner = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.openOffsetSetting();
    }
}
