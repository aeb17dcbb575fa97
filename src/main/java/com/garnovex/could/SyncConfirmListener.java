/*
 * Reacts to the sync confirm button: it posts code 14 so the listener sees the sync start, then
 * begins a full sync with fetchRecords(false).
 */
package com.garnovex.could;

import android.content.DialogInterface;

class SyncConfirmListener implements DialogInterface.OnClickListener {
    final CloudSyncManager manager;

    SyncConfirmListener(CloudSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.handler.sendEmptyMessage(14);
        manager.fetchRecords(false);
    }
}
