/*
 * Clears the shared WifiDataIO device map, then passes 52157 and a fixed command string to
 * NetworkMessenger.send.
 */
package com.garnovex.gnss.topdevice;

import com.garnovex.gnss.network.NetworkMessenger;

final class BroadcastResetTask implements Runnable {

    BroadcastResetTask() {
    }

    @Override
    public void run() {
        WifiDataIO.devices.clear();
        NetworkMessenger.send(52157, "#SIC,,SET,NETWORK.BROADCAST\r\n");
    }
}
