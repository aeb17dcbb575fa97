/*
 * Polls SerialPortDataIO's input stream on its own thread. When nothing is available it sleeps 200
 * ms; otherwise it reads up to 1024 bytes and passes the count and the buffer to the data sink. It
 * stops silently on interruption or a null stream, and calls onDisconnected before stopping on end
 * of stream or an IOException.
 */
package com.garnovex.gnss.topdevice;

import java.io.IOException;
import java.io.InputStream;

class SerialReader extends Thread {

    final SerialPortDataIO dataIO;

    SerialReader(SerialPortDataIO serialPortDataIO) {
        this.dataIO = serialPortDataIO;
    }

    @Override
    public void run() {
        // One buffer is reused for every read, so a sink must use or copy the bytes before onData
        // returns.
        byte[] buffer = new byte[1024];
        while (!isInterrupted()) {
            InputStream in = dataIO.inputStream;
            if (in == null) {
                return;
            }
            try {
                if (in.available() <= 0) {
                    Thread.sleep(200);
                    continue;
                }
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                if (dataIO.connectListener != null) {
                    dataIO.connectListener.onDisconnected();
                }
                return;
            }
            try {
                int read = in.read(buffer);
                if (read <= 0 || read > buffer.length) {
                    if (dataIO.connectListener != null) {
                        dataIO.connectListener.onDisconnected();
                    }
                    return;
                } else if (dataIO.dataSink != null) {
                    dataIO.dataSink.onData(read, buffer);
                }
            } catch (IOException e) {
                if (dataIO.connectListener != null) {
                    dataIO.connectListener.onDisconnected();
                }
                return;
            }
        }
    }
}
