/*
 * Runs on a thread started by WifiDataIO's constructor and calls that instance's messenger.listen
 * with 52158.
 */
package com.garnovex.gnss.topdevice;

class BroadcastStarter implements Runnable {

    final WifiDataIO wifiDataIO;

    BroadcastStarter(WifiDataIO wifiDataIO) {
        this.wifiDataIO = wifiDataIO;
    }

    @Override
    public void run() {
        wifiDataIO.messenger.listen(52158);
    }
}
