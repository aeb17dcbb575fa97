/*
 * Relays Bluetooth discovery broadcasts to the listener held by a BlueSearchFragment. Each found
 * device goes to onDeviceFound, and the end of discovery goes to onDiscoveryFinished.
 */
package com.garnovex.gnss;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BlueSearchReceiver extends BroadcastReceiver {
    final BlueSearchFragment owner;

    BlueSearchReceiver(BlueSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Log.e("Blue_action", action);

        if(BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // The listener is read fresh on every broadcast; while it is null, events are dropped
            // rather than queued.
            if(owner.listener != null)
                owner.listener.onDeviceFound(device);
        } else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            if(owner.listener != null)
                owner.listener.onDiscoveryFinished();
        }
    }

}
