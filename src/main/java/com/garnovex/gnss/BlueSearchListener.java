package com.garnovex.gnss;

import android.bluetooth.BluetoothDevice;

/**
 * Discovery callbacks, driven by BlueSearchReceiver.
 */
public interface BlueSearchListener {
    /**
     * Fired on new device found
     */
    public void onDeviceFound(BluetoothDevice device);

    /**
     * Fired on discovery finished
     */
    public void onDiscoveryFinished();
}
