package com.garnovex.gnss.topdevice;

import java.io.IOException;

/**
 * Writes on a pool thread, reading outputStream when it runs rather than when it was queued.
 */
class WifiWriteTask implements Runnable {

    final WifiDataIO wifiDataIO;
    final byte[] data;
    final int length;

    WifiWriteTask(WifiDataIO wifiDataIO, byte[] data, int i) {
        this.wifiDataIO = wifiDataIO;
        this.data = data;
        this.length = i;
    }

    @Override
    public void run() {
        try {
            wifiDataIO.outputStream.write(this.data, 0, this.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
