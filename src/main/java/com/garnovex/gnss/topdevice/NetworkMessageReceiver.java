/*
 * Parses messages received by WifiDataIO's messenger. The text before the last '*' is split on
 * commas; a non-empty field 17 is stored in the shared device map under field 2, and field 2 is
 * also passed to WifiClient.onDeviceDiscovered.
 */
package com.garnovex.gnss.topdevice;

import com.garnovex.gnss.c.WifiClient;

class NetworkMessageReceiver extends RawDataListener {

    final WifiDataIO wifiDataIO;

    NetworkMessageReceiver(WifiDataIO wifiDataIO) {
        this.wifiDataIO = wifiDataIO;
    }

    @Override
    public void onReceive(int size, byte[] data) {
        // Cut the message at the last '*'
        while (size > 0) {
            size--;
            if (data[size] == (byte) 42) {
                break;
            }
        }
        // With no '*' present, size ends at 0, the split yields one empty field, and nothing is
        // stored.
        String[] split = new String(data, 0, size).split(",");
        if (split.length >= 18 && split[17].length() != 0) {
            WifiDataIO.devices.put(split[2], split[17]);
            WifiClient.onDeviceDiscovered(true, split[2]);
        }
    }
}
