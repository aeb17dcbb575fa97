package com.garnovex.gnss.topdevice;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes on a pool thread, reading outputStream when it runs rather than when it was queued; a
 * write still queued when the link was closed is dropped.
 */
class WifiWriteTask implements Runnable {

    final WifiDataIO wifiDataIO;
    final byte[] data;
    final int length;

    WifiWriteTask(WifiDataIO wifiDataIO, byte[] data, int length) {
        this.wifiDataIO = wifiDataIO;
        this.data = data;
        this.length = length;
    }

    @Override
    public void run() {
        OutputStream out = wifiDataIO.outputStream;
        if (out == null) {
            return;
        }
        try {
            out.write(this.data, 0, this.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
