/*
 * Turns Marker codes into UI calls on UpdateManager. Worker threads and the Retrofit callback only
 * post codes, and the dialogs and toasts are then driven on the looper of the thread that
 * constructed this handler.
 */
package com.garnovex.report;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler
{
    final UpdateManager owner;

    UpdateHandler(UpdateManager owner)
    {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case Marker.MSG_CHECK_FINISH:
                this.owner.dismissCheckingDialog();
                // Shows the update dialog when the update list is non-empty or the last check
                // found an update, and the "newest" toast otherwise.
                if (UpdateManager.updates.size() > 0 || this.owner.hasUpdate)
                    this.owner.showUpdateDialog();
                else
                    this.owner.showNewestToast();
                // updateCount counts finished checks, both successful and failed.
                UpdateManager.updateCount++;
                break;
            case Marker.MSG_CHECK_FAILED:
                this.owner.dismissCheckingDialog();
                this.owner.showCheckFailed();
                UpdateManager.updateCount++;
                break;
            case Marker.MSG_CHECKING:
                this.owner.showCheckingDialog();
                break;
            case Marker.MSG_DOWN_PROGRESS:
                this.owner.showDownloadDialog();
                break;
            case Marker.MSG_TO_INSTALL:
                this.owner.dismissDownloadDialog();
                // Reads the path that ApkDownloadTask placed under MSG_APK_FILE_PATH.
                String filePath = msg.getData().getString(Marker.MSG_APK_FILE_PATH);
                this.owner.installApk(filePath);
                break;
            case Marker.MSG_DOWN_FAILED:
                this.owner.dismissDownloadDialog();
                this.owner.showDownloadFailed();
                break;
            case Marker.MSG_VERIFYING:
                this.owner.showVerifyDialog();
                break;
            default:
                break;
        }
    }

};
