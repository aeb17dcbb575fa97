package com.garnovex.gnss;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started and stopped by the main screen along with its own life. What it would serve is not in
 * this program, so it only runs as a started service and binds to nothing.
 */
public class WebServerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
