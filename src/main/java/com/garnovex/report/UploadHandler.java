/*
 * Applies upload messages on the Handler's thread: 1 shows the progress dialog, while 2 and 3
 * dismiss it and call the listener's success or failure method.
 */
package com.garnovex.report;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler
{
    final FeedbackUploader owner;

    UploadHandler(FeedbackUploader owner)
    {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                owner.showProgressDialog();
                break;
            case 2:
                owner.dismissProgressDialog();
                // The listener is held weakly, so a closed screen gets no call; other codes are
                // ignored.
                if (owner.listener.get() != null)
                    owner.listener.get().onUploadSuccess();
                break;
            case 3:
                owner.dismissProgressDialog();
                if (owner.listener.get() != null)
                    owner.listener.get().onUploadFailure();
                break;
            default:
                break;
        }
    }
}
