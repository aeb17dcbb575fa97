package com.garnovex.gnss.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the cloud relay (NtripClient) connected while uploading is switched on: started by the
 * upload switch of the cloud page, stopped when it is switched off.
 */
public class SouthCloudManageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!NtripClient.getInstance().isConnected()) {
            NtripClient.getInstance().connect();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        NtripClient.getInstance().disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
