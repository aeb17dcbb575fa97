/*
 * Reads WifiDataIO's input stream on its own thread while holding WifiDataIO.LOCK, passing each
 * chunk of up to 1024 bytes to the data sink. When nothing is available it sleeps 200 ms and then
 * reads. End of stream, or an IOException from read, calls onDisconnected if a listener is set and
 * ends the thread.
 */
package com.garnovex.gnss.topdevice;

import java.io.IOException;
import java.io.InputStream;

class WifiReader extends Thread {

    final WifiDataIO wifiDataIO;

    WifiReader(WifiDataIO wifiDataIO) {
        this.wifiDataIO = wifiDataIO;
    }

    @Override
    public void run() {
        // One buffer is reused for every read, so the sink must use or copy the bytes before
        // onData returns.
        byte[] buffer = new byte[1024];
        synchronized (WifiDataIO.LOCK) {
            while (!isInterrupted()) {
                try {
                    InputStream in = wifiDataIO.inputStream;
                    if (in == null) {
                        return;
                    }
                    try {
                        if (in.available() <= 0) {
                            Thread.sleep(200);
                        }
                    } catch (IOException e) {
                        continue;
                    } catch (InterruptedException e) {
                        continue;
                    }
                    int read = in.read(buffer);
                    if (read <= 0 || read > buffer.length) {
                        if (wifiDataIO.connectListener != null) {
                            wifiDataIO.connectListener.onDisconnected();
                        }
                        return;
                    } else if (wifiDataIO.dataSink != null) {
                        wifiDataIO.dataSink.onData(read, buffer);
                    }
                } catch (IOException e) {
                    if (wifiDataIO.connectListener != null) {
                        wifiDataIO.connectListener.onDisconnected();
                    }
                    return;
                }
            }
        }
    }
}
