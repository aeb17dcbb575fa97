package com.garnovex.could;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Location upload service started by the cloud settings switch: while it runs,
 * LoginRegisterManager polls and reports the current position to the cloud.
 */
public class SouthUploaLocationService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        LoginRegisterManager.getInstance(this).startPolling();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LoginRegisterManager.getInstance(this).stopPolling();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
