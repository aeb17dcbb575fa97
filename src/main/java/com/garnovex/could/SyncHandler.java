/*
 * Runs on the looper of the thread that created the manager and maps the numeric codes from
 * CloudSyncManager and its callbacks to toasts, the idle flag and ResultListener calls. Codes 3,
 * 4, 8, 11 and 12 set idle back to true. Of these, 3, 8 and 11 also call onFlag(true), and 8, 9,
 * 10, 12, 13 and 14 pass a code through onCode. Code 0 restarts a full sync, and unknown codes are
 * ignored.
 */
package com.garnovex.could;

import android.os.Handler;
import android.os.Message;

import com.garnovex.egstar.R;

class SyncHandler extends Handler {
    final CloudSyncManager manager;

    SyncHandler(CloudSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 0: {//recall
                // Starts a full sync, the same as confirming the dialog.
                manager.fetchRecords(false);
            }
            break;
            case 4: {//上传中
                manager.idle = true;
                manager.showToast(manager.appContext.getString(R.string.SynchronizationUpLoadind));
            }
            break;
            case 3: {//获取列表失败
                manager.idle = true;
                manager.showToast(manager.appContext.getString(R.string.SynListDataFileFailed));
                if (manager.listener != null)
                    manager.listener.onFlag(true);
            }
            break;
            case 8: {//同步列表成功
                manager.idle = true;
                manager.showToast(manager.appContext.getString(R.string.SynListDataFileSucceed));
                if (manager.listener != null)
                    manager.listener.onFlag(true);
                if (manager.listener != null)
                    manager.listener.onCode(13);
            }
            break;
            case 9: {//删除列表文件失败
                manager.showToast(manager.appContext.getString(R.string.SynListDataDeleteFileFailed));
                if (manager.listener != null)
                    manager.listener.onCode(9);

            }
            break;
            case 10: {//删除列表文件成功
                manager.showToast(manager.appContext.getString(R.string.SynListDataDeleteFileSucceed));
                if (manager.listener != null)
                    manager.listener.onCode(10);
            }
            break;
            case 11: {//无网络
                manager.idle = true;
                manager.showToast(manager.appContext.getString(R.string.SynNoNetworkConnect));
                if (manager.listener != null)
                    manager.listener.onFlag(true);
            }
            break;
            case 12: {//获取有变化的文件
                manager.idle = true;
                if (manager.listener != null)
                    manager.listener.onCode(12);
            }
            break;
            case 13: {//同步完成
                if (manager.listener != null)
                    manager.listener.onCode(13);
            }
            break;
            case 14: {//开始同步
                if (manager.listener != null)
                    manager.listener.onCode(14);
            }
            break;
            default:
                break;
        }
    }
}
