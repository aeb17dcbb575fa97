/*
 * Registration callback passed to pushAgent.enable in initPush. It only logs the device token it
 * receives and stores it nowhere.
 */
package com.garnovex.could;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {
    final PushManager pushManager;

    PushRegisterCallback(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    public void onRegistered(String deviceToken) {
        Log.i("Show", deviceToken);
    }
}
